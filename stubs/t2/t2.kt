// Stands in for the transport library's batch payload and upload response.
package t2

import org.json.JSONObject

import java.io.Reader

class i_2(val a: List<Any?>)

class m_2(val a: Long) {
    companion object {
        fun a(reader: Reader) = m_2(JSONObject(reader.readText()).optLong("nextRequestWaitMillis"))
    }
}

// Stands in for the transport library's upload response: status, redirect and wait time.
package D0

import java.net.URL

data class g_2(val a: Int, val b: URL?, val c: Long)

// Stands in for the transport library's logging helper.
package J8

import android.util.Log

class g_2 {
    companion object {
        fun x(tag: String) = tag

        fun t(tag: String, message: String, throwable: Throwable) {
            Log.e(x(tag), message, throwable)
        }

        fun r(tag: String, format: String, arg: Any?) {
            Log.d(x(tag), String.format(format, arg))
        }
    }
}

// Stands in for the Flutter engine's method channel types: the host's side of app_control.
package i6

interface c_2 {
    fun t(value: Any?)
}

interface o_2 {
    fun onMethodCall(call: n_2, result: p_2)
}

interface p_2 {
    fun c(value: Any?)

    fun a()
}

class n_2(val a: String, val b: Any?) {
    @Suppress("UNCHECKED_CAST")
    fun <T> a(key: String): T? = (b as Map<*, *>?)?.get(key) as T?
}

// Stands in for the sign-in library's error types and result callback.
package o6

data class a_2(val a: b_2, val b: String?, val c: Any?)

enum class b_2 { AUTHORIZE_FAILURE }

fun interface k_2 {
    fun a(error: a_2)
}

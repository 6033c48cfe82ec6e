// Stands in for the credentials library's success callbacks.
package R

fun interface c_2 {
    fun invoke(value: Any?)
}

fun interface e_2 {
    fun invoke(value: Any?)
}

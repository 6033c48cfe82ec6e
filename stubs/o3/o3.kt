// Stands in for the library's consumer and function types.
package o3

fun interface e_2 {
    fun accept(value: Any?)
}

interface i_2 {
    fun apply(value: Any?): Any?
}

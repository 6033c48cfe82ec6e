// Stands in for the library's supplier, callback and math helper types.
package r0

interface c_2 {
    fun get(): Any?
}

interface f_2 {
    fun invoke(value: Any?)
}

class u_2 {
    companion object {
        fun j(value: Long, min: Long, max: Long) = maxOf(min, minOf(value, max))
    }
}

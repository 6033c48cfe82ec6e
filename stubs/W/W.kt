// Stands in for a library's task success callback.
package W

fun interface a_2 {
    fun invoke(value: Any?)
}

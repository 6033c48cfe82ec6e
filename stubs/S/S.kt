// Stands in for a library's task success callback.
package S

fun interface c_2 {
    fun invoke(value: Any?)
}

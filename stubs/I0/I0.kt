// Stands in for the Flutter engine's key event callback.
package I0

fun interface d_2 {
    fun d(handled: Boolean)
}

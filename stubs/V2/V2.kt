// Stands in for the sign-in library's error delivery; the sign-in service is not rebuilt.
package V2

class a_2 {
    companion object {
        fun I(callback: o6.k_2, error: o6.a_2) = callback.a(error)
    }
}

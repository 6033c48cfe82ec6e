// Stands in for the transport library's client metrics builder.
package h2

class n_2 {
    var p: Any? = null
    var q: ArrayList<x2.b_2>? = null
    var r: Any? = null
    var s: String = ""

    fun a() = x2.a_2(p, q, r, s)
}

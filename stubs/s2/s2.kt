// Stands in for the transport library's backend and its encoder source.
package s2

class a_2(val q: D3.d_2)

class b_2(val a: a_2, val g: Int)

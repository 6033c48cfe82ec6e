// Stands in for the transport library's transport context.
package u2

data class i_2(val a: String, val b: Int)

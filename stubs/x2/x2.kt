// Stands in for the transport library's client metrics types.
package x2

data class a_2(val p: Any?, val q: List<b_2>?, val r: Any?, val s: String)

// One log source's dropped counts by reason.
data class b_2(val a: String, val b: List<Pair<c_2, Long>>)

enum class c_2 { MESSAGE_TOO_OLD }

// Stands in for the media library's subtitle extractor and its cue types.
package m1

class b_2(val a: List<String>, val b: Long, val c: Long)

class h_2(val a: Long, val b: ByteArray)

class i_2(private val output: o3.e_2) {
    val c = ArrayList<h_2>()
    var j = -9223372036854775807L

    fun a(sample: h_2) = output.accept(sample)
}

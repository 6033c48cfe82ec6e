// Stands in for the media library's decoder selection types; o_2 stands in for a device decoder.
package E0

interface B_2 {
    fun a(other: Any?): Int
}

class C_2 {
    companion object {
        // The MIME type of the codec that also decodes the format, or null.
        fun b(format: o0.o_2): String? = when (format.m) {
            "audio/eac3-joc" -> "audio/eac3"
            "video/dolby-vision" -> "video/hevc"
            else -> null
        }
    }
}

class o_2(val b: String, private val decodes: Boolean) {
    fun c(format: o0.o_2, checkPerformance: Boolean) = decodes
}

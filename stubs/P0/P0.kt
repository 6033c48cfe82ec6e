// Stands in for the media library's FLAC seeking types.
package P0

interface f_2 {
    fun b(prevUpdate: Long): Long
}

class s_2(val e: Int, val j: Long)

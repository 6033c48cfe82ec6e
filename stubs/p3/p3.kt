// Stands in for the media library's cue output.
package p3

fun interface y_2 {
    fun a(cues: m1.b_2)
}

// Stands in for the media library's cue encoder.
package f3

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream

class b_2 {
    companion object {
        fun n(cues: List<String>, durationUs: Long): ByteArray {
            val bytes = ByteArrayOutputStream()
            DataOutputStream(bytes).run {
                writeLong(durationUs)
                writeInt(cues.size)
                cues.forEach { writeUTF(it) }
            }
            return bytes.toByteArray()
        }
    }
}

// Stands in for the transport library's JSON encoder and its config.
package D3

import android.util.JsonWriter

import java.io.Writer

fun interface a_2 {
    fun a(value: Any): Map<String, Any?>
}

fun interface b_2 {
    fun a(value: Any): String
}

class d_2(val a: Map<Class<*>, a_2>, val b: Map<Class<*>, b_2>, val c: a_2?, val d: Boolean)

class e_2(writer: Writer, private val objects: Map<Class<*>, a_2>, private val values: Map<Class<*>, b_2>, private val fallback: a_2?, private val omitNulls: Boolean) {
    val b = JsonWriter(writer)
    private var open = false

    // An object at the top is left open; h ends it.
    fun f(value: Any?): e_2 {
        write(value, true)
        return this
    }

    fun h() {
        if (open) b.endObject()
        open = false
    }

    private fun write(value: Any?, top: Boolean = false) {
        when (value) {
            null -> b.nullValue()
            is String -> b.value(value)
            is Boolean -> b.value(value)
            is Number -> b.value(value)
            is Collection<*> -> {
                b.beginArray()
                value.forEach { write(it) }
                b.endArray()
            }
            else -> {
                values[value.javaClass]?.let {
                    b.value(it.a(value))
                    return
                }
                val fields = value as? Map<*, *> ?: (objects[value.javaClass] ?: fallback)?.a(value)
                    ?: throw B3.b_2("Couldn't find encoder for type " + value.javaClass.canonicalName)
                b.beginObject()
                for ((name, field) in fields) {
                    if (field != null || !omitNulls) {
                        b.name(name.toString())
                        write(field)
                    }
                }
                if (top) open = true else b.endObject()
            }
        }
    }
}

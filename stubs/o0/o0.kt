// Stands in for the media library's format, player listener and player value types.
package o0

class o_2(val m: String)

interface I_2 {
    fun E(parameters: A_2)

    fun e(info: e_2)

    fun v(cues: q0.c_2)
}

class A_2(val a: Float)

class e_2(val a: Int)

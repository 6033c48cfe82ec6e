// Stands in for the transport library's upload scheduling types; the OS job scheduler is the host.
package A2

class m_2(val i: B2.i_2)

class n_2(val b: B2.i_2, val c: o_2)

fun interface o_2 {
    fun a(context: u2.i_2, attempt: Int, force: Boolean)
}

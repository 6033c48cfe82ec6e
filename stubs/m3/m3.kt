// Stands in for the tasks library's task and its listeners.
package m3

class m_2

interface c_2 {
    fun D(request: m_2?)
}

interface d_2 {
    fun o(e: Exception)
}

interface e_2 {
    fun j(value: Any?)
}

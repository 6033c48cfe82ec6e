// Stands in for the transport library's store callback type.
package C2

interface b_2 {
    fun d(): Any?
}

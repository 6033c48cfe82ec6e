// Stands in for the transport library's encoding exception.
package B3

class b_2(message: String) : RuntimeException(message)

// Stands in for the transport library's upload request.
package o

import java.net.URL

class m0_2(val q: URL, val r: t2.i_2, val s: String?)

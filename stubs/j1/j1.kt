// Stands in for the media library's types that pass through TaskDispatcher.apply.
package j1

class l_2

class s_2

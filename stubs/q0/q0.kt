// Stands in for the media library's cue group.
package q0

class c_2(val a: List<String>)

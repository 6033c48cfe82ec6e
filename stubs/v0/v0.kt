// Stands in for the media library's player types.
package v0

class k_2

class a_2(var K: o0.A_2)

class y_2(val a: a_2)

// Invented readable name for ComposeUiNode.Companion's factory and setters (same values as t0.j_2).
package node

object ComposeUiNodeSetters {
    val CONSTRUCTOR = t0.j_2.b
    val SET_MEASURE_POLICY = t0.j_2.f
    val SET_LOCALS = t0.j_2.e
    val SET_HASH = t0.j_2.g
    val SET_MODIFIER = t0.j_2.d
}

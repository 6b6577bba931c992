// Invented readable name for a FontWeight constant (see font/FontWeights.kt): textWeight = SemiBold.
package styles

object ButtonColors {
    @JvmField
    val textWeight = H0.k_2.j
}

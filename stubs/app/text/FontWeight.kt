// Invented readable name for a FontWeight constant (see font/FontWeights.kt): emphasized = SemiBold.
package app.text

object FontWeight {
    @JvmField
    val emphasized = H0.k_2.j
}

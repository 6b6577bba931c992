// Invented readable name for a FontWeight constant (see font/FontWeights.kt): emphasis = SemiBold.
package app.ui.text

object ButtonColors {
    val emphasis = H0.k_2.j
}

// Invented readable names for FontWeight constants, reaching the H0.k_2 stand-in: FontWeights
// (bold, semiBold), styles.ButtonColors.textWeight, app.ui.text.ButtonColors.emphasis and
// app.text.FontWeight.emphasized (both SemiBold, the weight of the R8 call sites' titles).
package font

object FontWeights {
    val bold = H0.k_2.k
    val semiBold = H0.k_2.j
}

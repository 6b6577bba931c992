// Stand-in for R8's FontWeight.Companion: i = Medium, j = SemiBold, k = Bold (the real FontWeights).
package H0

import androidx.compose.ui.text.font.FontWeight

object k_2 {
    @JvmField
    val i: FontWeight = FontWeight.Medium

    @JvmField
    val j: FontWeight = FontWeight.SemiBold

    @JvmField
    val k: FontWeight = FontWeight.Bold
}

// Invented readable names for androidx.compose.ui: FillModifier.INSTANCE = the empty Modifier (V.l_2),
// Alignment2 = Alignment.Companion constants, ModifierFactory.materialize = materializeModifier (V.a_2).
package ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

object FillModifier {
    val INSTANCE: Modifier get() = V.l_2.a
}

object Alignment2 {
    val start: Alignment.Horizontal = Alignment.Start
    val end: Alignment.Horizontal = Alignment.End
    val centerVertically: Alignment.Vertical = V.b_2.p
}

object ModifierFactory {
    fun materialize(composer: Composer, modifier: Modifier): Modifier = V.a_2.d(composer, modifier)
}

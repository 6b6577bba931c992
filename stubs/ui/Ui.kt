// Invented readable name for androidx.compose.ui: ModifierFactory.materialize = materializeModifier (V.a_2).
package ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

object ModifierFactory {
    fun materialize(composer: Composer, modifier: Modifier): Modifier = V.a_2.d(composer, modifier)
}

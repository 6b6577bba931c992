// Invented readable name for the empty Modifier (Modifier companion); Java reads FillModifier.INSTANCE.
package modifier

import androidx.compose.ui.Modifier

object FillModifier : Modifier by Modifier

// Invented readable name for the empty Modifier (Modifier companion); Java reads EmptyModifier.INSTANCE.
package app.ui

import androidx.compose.ui.Modifier

object EmptyModifier : Modifier by Modifier

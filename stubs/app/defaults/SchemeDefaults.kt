// Invented readable name for a default material3 ColorScheme (the dark scheme, as the app's own color
// tokens are dark).
package app.defaults

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme

object SchemeDefaults {
    @JvmField
    val instance: ColorScheme = darkColorScheme()
}

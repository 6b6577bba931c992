package settings

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.order.ui.SecondaryTextColor
import kotlin.math.roundToInt
import app.update.AlertSoundType

/** The alert settings screen's pieces; the settings themselves are [app.settings.AlertSettings]. */
object AlertSettings {
    /** The check mark, built once by the first screen that draws it. */
    @JvmField
    var cachedIcon: ImageVector? = null

    @JvmStatic
    fun soundName(context: Context, kind: AlertSoundType): String? = app.settings.AlertSettings.soundName(context, kind)

    /** A row of the alert settings: [title] over [subtitle], and the setting's level [value] (0..1) in percent. */
    @JvmStatic
    @Composable
    fun AlertSettingsRow(title: String, subtitle: String, value: Float) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(title, style = MaterialTheme.typography.bodyLarge)
                Text(subtitle, color = SecondaryTextColor, style = MaterialTheme.typography.bodySmall)
            }
            Text("${(value * 100).roundToInt()} %", style = MaterialTheme.typography.bodyMedium)
        }
    }
}

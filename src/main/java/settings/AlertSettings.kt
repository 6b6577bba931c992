package settings

import android.content.Context
import androidx.compose.ui.graphics.vector.ImageVector
import app.update.AlertSoundType

/** The alert settings screen's pieces; the settings themselves are [app.settings.AlertSettings]. */
object AlertSettings {
    /** The check mark, built once by the first screen that draws it. */
    @JvmField
    var cachedIcon: ImageVector? = null

    @JvmStatic
    fun soundName(context: Context, kind: AlertSoundType): String? = app.settings.AlertSettings.soundName(context, kind)
}

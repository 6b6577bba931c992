package app.platform

import android.view.Window
import androidx.core.view.WindowCompat

/**
 * The API 30 and API 35 ways of letting content draw behind the system bars. androidx.core's
 * WindowCompat holds both and picks one by the device's SDK level.
 */
object WindowDecorApi {
    @JvmStatic
    fun setDecorFitsApi30(window: Window, decorFitsSystemWindows: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows)
    }

    @JvmStatic
    fun setDecorFitsApi35(window: Window, decorFitsSystemWindows: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows)
    }
}

// Stand-in for runtime.Updater, an invented name for androidx.compose.runtime.Updater:
// set(composer, block, value) = Updater.set (J.d_2.T does the work).
package runtime

import androidx.compose.runtime.Composer

object Updater {
    @JvmStatic
    fun set(composer: Composer, block: Function2<*, *, *>, value: Any?) = J.d_2.T(composer, block, value)
}

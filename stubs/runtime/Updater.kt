// Stand-in for runtime.Updater, an invented name for androidx.compose.runtime.Updater:
// set(composer, block, value) = Updater.set (J.d_2.T does the work).
package runtime

import androidx.compose.runtime.Composer

object Updater {
    @JvmStatic
    fun <N, V> set(composer: Composer, block: N.(V) -> Unit, value: V) = J.d_2.T(composer, block, value)
}

// Stand-in for J.d_2, R8's merge of androidx.compose.runtime top-level functions the decompiled
// composables call: X = updateChangedFlags, T = Updater.set, K = mutableStateOf, J = mutableIntStateOf.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package J

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.Updater
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.updateChangedFlags

object d_2 {
    @JvmStatic
    fun X(flags: Int): Int = updateChangedFlags(flags)

    /** Updater.set: applies block to the current node when value is new or differs from the last one. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun T(composer: Composer, block: Function2<*, *, *>, value: Any?) =
        Updater<Any?>(composer).set(value, block as Any?.(Any?) -> Unit)

    @JvmStatic
    fun <S> K(value: S, policy: SnapshotMutationPolicy<S>): MutableState<S> = mutableStateOf(value, policy)

    @JvmStatic
    fun J(value: Int): MutableIntState = mutableIntStateOf(value)
}

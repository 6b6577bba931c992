// Stand-in for app.runtime.ComposeRuntime, an invented name for androidx.compose.runtime's
// updateChangedFlags and mutableStateOf (J.d_2 does the work).
package app.runtime

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy

object ComposeRuntime {
    @JvmStatic
    fun updateChangedFlags(flags: Int): Int = J.d_2.X(flags)

    @JvmStatic
    fun <S> stateOf(value: S, policy: SnapshotMutationPolicy<S>): MutableState<S> = J.d_2.K(value, policy)
}

// Stand-in for app.runtime.EmptyState, an invented name for the holder of androidx.compose.runtime's
// structuralEqualityPolicy() (J.W_2.k): policy is the mutableStateOf policy.
package app.runtime

import androidx.compose.runtime.SnapshotMutationPolicy

object EmptyState {
    @JvmField
    val policy: SnapshotMutationPolicy<Any?> = J.W_2.k
}

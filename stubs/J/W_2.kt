// Stand-in for J.W_2, the R8 class whose static k is androidx.compose.runtime's
// structuralEqualityPolicy(), the policy the decompiled code passes to mutableStateOf (J.d_2.K).
package J

import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.structuralEqualityPolicy

object W_2 {
    @JvmField
    val k: SnapshotMutationPolicy<Any?> = structuralEqualityPolicy()
}

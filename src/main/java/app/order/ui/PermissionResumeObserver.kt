/*
 * Handles lifecycle events with untyped fields that are cast according to kind. Kind 0 rechecks
 * the overlay permission on each resume, stores the result in the holder state, and refreshes the
 * overlay service only when the callback flag and the permission are both true. Any other kind
 * calls the callback with target on resume, keeps the result in the holder ref, and clears it on
 * pause.
 */
package app.order.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

class PermissionResumeObserver(
    private val kind: Int,
    internal val target: Any,
    internal val holder: Any,
    internal val callback: Any,
) : LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        when (kind) {
            0 -> {
                if (event == Lifecycle.Event.ON_RESUME) {
                    val context = target as Context
                    val enabled = OverlayPermissions.isOverlayPermissionGranted(context)
                    // The state is written before the check, so the UI sees a revoked permission
                    // even when the service is not refreshed.
                    val holderState = holder as MutableState<Boolean>
                    holderState.value = enabled
                    if ((callback as MutableState<Boolean>).value && holderState.value) {
                        OverlayPermissions.updateOverlayService(context)
                    }
                }
            }

            else -> {
                // Here holder must be a Ref.ObjectRef and callback a one-argument function, or the
                // casts throw ClassCastException.
                val holderValue = holder as Ref.ObjectRef<Any?>
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        holderValue.element = (callback as (Any?) -> Any?).invoke(target)
                    }

                    Lifecycle.Event.ON_PAUSE -> holderValue.element = null
                    else -> Unit
                }
            }
        }
    }
}

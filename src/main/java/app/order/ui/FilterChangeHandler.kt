/*
 * Handles value changes from filter controls and the location button, chosen by actionId. Ids 0
 * and 1 take a Boolean and store the rebuilt filter with enabled or suburban set. Any other id
 * takes a ready callback and runs the location flow. In that flow ready runs at once when
 * permission is held. Otherwise, unless nameState sends the user straight to the settings screen,
 * ready is stored in sourceState and either the permission request or the location settings
 * launcher starts.
 */
package app.order.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.MutableState
import app.location.LocationUtils
import ru.allelin.core.AutoFilter

// For the location action the owner is the context, the filter slot holds the
// permission launcher and the extra slot holds the location settings launcher.
class FilterChangeHandler(
    private val owner: Any,
    private val filter: Any,
    private val zoneState: MutableState<Any?>,
    private val nameState: MutableState<Any?>,
    private val sourceState: MutableState<Any?>,
    private val extra: Any,
    private val actionId: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (actionId) {
            0 -> {
                val checked = value as Boolean
                val nextFilter = (filter as AutoFilter).buildFilter(zoneState as MutableState<String>, nameState as MutableState<String>, sourceState as MutableState<String>, extra as MutableState<String>)
                    .copy(enabled = checked)
                (owner as DriverViewModel).setAutoFilter(nextFilter)
            }

            1 -> {
                val checked = value as Boolean
                val nextFilter = (filter as AutoFilter).buildFilter(zoneState as MutableState<String>, nameState as MutableState<String>, sourceState as MutableState<String>, extra as MutableState<String>)
                    .copy(suburban = checked)
                (owner as DriverViewModel).setAutoFilter(nextFilter)
            }

            else -> {
                val ready = value as () -> Unit
                val context = owner as Context
                when {
                    // The checks run in order, so the last branch is reached only when
                    // hasPermission is false and isGranted is true.
                    LocationUtils.hasPermission(context) -> {
                        zoneState.value = true
                        ready()
                    }

                    !LocationUtils.isGranted(context) -> {
                        if (nameState.value as Boolean) {
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity
                            // context; a failure here is dropped without a message, and ready is
                            // neither called nor stored.
                            runCatching {
                                context.startActivity(
                                    LocationUtils.settingsIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                                )
                            }
                        } else {
                            // ready is stored rather than called, then both location permissions
                            // are requested together.
                            sourceState.value = ready
                            val permissions = arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                            )
                            (filter as ActivityResultLauncher<Array<String>>).launch(permissions)
                        }
                    }

                    else -> {
                        sourceState.value = ready
                        LocationUtils.openSettings(extra as ActivityResultLauncher<IntentSenderRequest>, context)
                    }
                }
            }
        }
    }
}

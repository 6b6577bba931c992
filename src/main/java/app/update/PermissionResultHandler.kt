/*
 * Handles permission events in one of two modes, chosen by the constructor used. As a launcher
 * result callback, it records whether alerts are allowed, then refreshes permission state, asks
 * again, or opens system settings. As a lifecycle effect, it registers a resume observer that
 * rechecks permissions and returns a ListenerRemover built from the owner and that observer. Both
 * modes act through the two MutableState holders shared with the caller.
 */
package app.update

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import app.order.ui.PermissionResumeObserver
import app.util.MathUtils
import kotlin.jvm.internal.Ref
import androidx.activity.compose.ManagedActivityResultLauncher

/**
 * The public constructor chosen fixes caseIndex: 0 with a ManagedActivityResultLauncher as target, 1 with a LifecycleOwner;
 * invoke casts target accordingly.
 */
class PermissionResultHandler private constructor(
    val caseIndex: Int,
    val context: Context,
    val mLwcc: MutableState<Any?>,
    val mShowSettings: MutableState<Any?>,
    val target: Any,
) : Function1<Any, Any> {

    constructor(
        context: Context,
        mLwcc: MutableState<Any?>,
        mShowSettings: MutableState<Any?>,
        activity: ManagedActivityResultLauncher<Any?, Any?>,
    ) : this(0, context, mLwcc, mShowSettings, activity)

    constructor(
        lifecycleOwner: LifecycleOwner,
        context: Context,
        mLwcc: MutableState<Any?>,
        mShowSettings: MutableState<Any?>,
    ) : this(1, context, mLwcc, mShowSettings, lifecycleOwner)

    /**
     * The argument is never read, so caseIndex alone picks the branch. Only the two public
     * constructors call the private one, so caseIndex is always 0 or 1.
     */
    override fun invoke(it: Any): Any {
        if (caseIndex == 0) {
            // Launcher callback with a Map result
            mLwcc.value = MathUtils.isAlertsAllowed(context)
            val rationale = MathUtils.shouldShowRationale(context)
            // The branches are tried in order. A granted basic permission only refreshes state.
            // Otherwise, if a rationale applies, the request is launched again through target.
            // Only when neither applies is the user sent to settings.
            when {
                MathUtils.hasBasicPermission(context) -> {
                    MathUtils.refreshPermissionState(context, mLwcc, mShowSettings)
                }
                MathUtils.shouldShowRationale(context) -> {
                    @Suppress("UNCHECKED_CAST")
                    MathUtils.requestPermissions(target as ActivityResultLauncher<Array<String>>, context)
                }
                else -> {
                    mShowSettings.value = mShowSettings.value as Function0<*>?
                    runCatching {
                        // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity context,
                        // and runCatching drops any failure, such as no activity matching the
                        // intent.
                        context.startActivity(
                            MathUtils.buildSettingsIntent(context)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                        )
                    }
                }
            }
            return Unit
        }
        // DisposableEffect: observe the lifecycle until disposed; each resume rechecks the permissions
        // (ScreenActionHandler 0), as they can be given in the system settings meanwhile.
        val observer = PermissionResumeObserver(1, context, Ref.ObjectRef<Any?>(), ScreenActionHandler(context, mLwcc, mShowSettings, 0))
        val lifecycleOwner = target as LifecycleOwner
        lifecycleOwner.lifecycle.addObserver(observer)
        return ListenerRemover(lifecycleOwner, 1, observer)
    }
}

/*
 * Coroutine body that runs only while the view model reports being online. It requests the
 * notification permission through the given launcher, then casts requester.h to Function1 and
 * invokes it with a new ProvideDefaultValue(0). h copies the instance through j, keeping the view
 * model, launcher and requester, and runs the copy's l at once with Unit.
 */
package app.order.ui;

import android.os.Build;
import app.update.ProvideDefaultValue;
import kotlin.Unit;

public final class RequestNotificationPermissionCoroutine extends K2.i_2 implements R2.e_2 {
    public final androidx.activity.compose.ManagedActivityResultLauncher launcher;
    public final B.T_2 requester;
    public final DriverViewModel viewModel;

    public RequestNotificationPermissionCoroutine(DriverViewModel viewModel, androidx.activity.compose.ManagedActivityResultLauncher launcher, B.T_2 requester, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.launcher = launcher;
        this.requester = requester;
    }

    @Override
    public final Object l(Object result) {
        E2.a_2.e(result);
        // When isOnline is false, neither the permission request nor the requester call happens.
        if (viewModel.isOnline()) {
            // The notification permission exists only from API 33
            if (Build.VERSION.SDK_INT >= 33) {
                this.launcher.launch("android.permission.POST_NOTIFICATIONS");
            }
            // This part runs on every API level, so below 33 only the requester call happens.
            B.T_2 requester = this.requester;
            ProvideDefaultValue defaultValue = new ProvideDefaultValue(0);
            ((kotlin.jvm.functions.Function1) requester.h).invoke(defaultValue);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation j(kotlin.coroutines.Continuation completion, Object value) {
        androidx.activity.compose.ManagedActivityResultLauncher launcher = this.launcher;
        B.T_2 requester = this.requester;
        return new RequestNotificationPermissionCoroutine(viewModel, launcher, requester, completion);
    }

    @Override
    public final Object h(Object value, Object continuation) {
        kotlinx.coroutines.CoroutineScope cs = (kotlinx.coroutines.CoroutineScope) value;
        kotlin.coroutines.Continuation cont = (kotlin.coroutines.Continuation) continuation;
        RequestNotificationPermissionCoroutine coroutine = (RequestNotificationPermissionCoroutine) j(cont, cs);
        Unit unit = Unit.INSTANCE;
        coroutine.l(unit);
        return unit;
    }
}

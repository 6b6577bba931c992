/*
 * Coroutine body that cancels the notification alerts matching the screen the view model currently
 * shows. It reads getCurrentRoute once, maps the route to an alert name for
 * AlertNotifier.cancelAlert, and then, as a separate step, cancels the chat alert when the chat is
 * open. h builds a fresh instance through j and runs its l at once with Unit.
 */
package app.order.ui;

import android.content.Context;
import app.update.AlertNotifier;
import kotlin.Unit;

public final class NavigateTabCoroutine extends K2.i_2 implements R2.e_2 {
    public final Context context;
    public final DriverViewModel viewModel;

    public NavigateTabCoroutine(DriverViewModel viewModel, Context context, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public final Object l(Object result) {
        E2.a_2.e(result);
        String tab = viewModel.getCurrentRoute();
        // The switch on hashCode only narrows the choice; each case still checks equals, so a
        // different string with the same hash cancels nothing.
        int hash = tab.hashCode();
        Context context = this.context;
        // Clears the alerts that belong to the open tab
        switch (hash) {
            // Mapping: support to desk, orders to air, work to order, notices to news. Any other
            // route, such as menu, cancels no tab alert.
            case -1854767153:
                if (
                        tab.equals("support"))
                    AlertNotifier.cancelAlert(context, "desk");
                break;
            case -1008770331:
                if (
                        tab.equals("orders"))
                    AlertNotifier.cancelAlert(context, "air");
                break;
            case 3655441:
                if (
                        tab.equals("work"))
                    AlertNotifier.cancelAlert(context, "order");
                break;
            case 2129347739:
                if (
                        tab.equals("notices"))
                    AlertNotifier.cancelAlert(context, "news");
                break;
        }
        // This check runs after the switch for every route, so with the chat open on the work
        // route both the order and chat alerts are cancelled.
        if (viewModel.isChatOpen())
            AlertNotifier.cancelAlert(context, "chat");
        return Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation j(kotlin.coroutines.Continuation completion, Object value) {
        return new NavigateTabCoroutine(viewModel, context, completion);
    }

    @Override
    public final Object h(Object value, Object continuation) {
        kotlinx.coroutines.CoroutineScope cs = (kotlinx.coroutines.CoroutineScope) value;
        kotlin.coroutines.Continuation cont = (kotlin.coroutines.Continuation) continuation;
        NavigateTabCoroutine coroutine = (NavigateTabCoroutine) j(cont, cs);
        Unit unit = Unit.INSTANCE;
        coroutine.l(unit);
        return unit;
    }
}

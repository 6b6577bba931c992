/*
 * Each branch of h follows the same steps with its own group key, runner index and card texts. It
 * skips when the composer check says so; otherwise it remembers a SettingsActionRunner for the
 * context and calls ProfileWidgets.infoCard with it. Case 0 asks to allow notifications, case 1
 * asks to allow pop-up windows over the screen, and the default case asks to turn off charge
 * saving.
 */
package app.order.ui;

import android.content.Context;
import kotlin.Unit;

/**
 * Composable lambda showing one permission request card; pageIndex selects
 * which permission the card asks for.
 */
public final class PermissionDialogContent
        implements R2.e_2 {

    public final int pageIndex;
    public final Context context;

    /**
     * The constructor takes context first and pageIndex second, the reverse of the field order.
     */
    public PermissionDialogContent(Context context, int pageIndex) {
        this.pageIndex = pageIndex;
        this.context = context;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        // Any pageIndex other than 0 and 1, such as 2, 5 or -1, reaches the default branch and
        // gets the charge-saving card with runner index 2.
        switch (this.pageIndex) {
            case 0: {
                J.p_2 composer = (J.p_2) obj;
                // The low two bits of the second argument decide the skip. Values 2 and 6 both
                // give 2, so if composer.C() is also true, only composer.Q() runs and infoCard is
                // not called. Values 0, 1 and 3 always take the else path.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.C()) {
                    composer.Q();
                } else {
                    composer.V(1328291840);
                    boolean changed = composer.g(r.u_2.a);
                    Context activity = this.context;
                    // The non-short-circuit | makes composer.i(activity) run even when changed is
                    // already true; with || that call would be skipped on that path.
                    boolean invalid = changed | composer.i(activity);
                    Object remembered = composer.L();
                    // A new runner is built when either check reports a change or when L() returns
                    // J.l_2.a; otherwise the value from L() is reused.
                    if (invalid || remembered == J.l_2.a) {
                        remembered = new SettingsActionRunner(activity, 0);
                        composer.f0(remembered);
                    }
                    kotlin.jvm.functions.Function0 actionRunner = (kotlin.jvm.functions.Function0) remembered;
                    composer.q(false);
                    ProfileWidgets.infoCard("Разрешить уведомления", null, "Без этого заказы не покажутся", null, null, true, false, false, actionRunner, null, composer, 196998, 730);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                J.p_2 composer = (J.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.C()) {
                    composer.Q();
                } else {
                    composer.V(1328317689);
                    boolean changed = composer.g(r.u_2.a);
                    Context activity = this.context;
                    boolean invalid = changed | composer.i(activity);
                    Object remembered = composer.L();
                    if (invalid || remembered == J.l_2.a) {
                        remembered = new SettingsActionRunner(activity, 1);
                        composer.f0(remembered);
                    }
                    kotlin.jvm.functions.Function0 actionRunner = (kotlin.jvm.functions.Function0) remembered;
                    composer.q(false);
                    ProfileWidgets.infoCard("Разрешить всплывающие окна", null, "Чтобы окно заказа появлялось поверх экрана", null, null, true, false, false, actionRunner, null, composer, 196998, 730);
                }
                return Unit.INSTANCE;
            }
            default: {
                J.p_2 composer = (J.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.C()) {
                    composer.Q();
                } else {
                    composer.V(1328348148);
                    boolean changed = composer.g(r.u_2.a);
                    Context activity = this.context;
                    boolean invalid = changed | composer.i(activity);
                    Object remembered = composer.L();
                    if (invalid || remembered == J.l_2.a) {
                        remembered = new SettingsActionRunner(activity, 2);
                        composer.f0(remembered);
                    }
                    kotlin.jvm.functions.Function0 actionRunner = (kotlin.jvm.functions.Function0) remembered;
                    composer.q(false);
                    ProfileWidgets.infoCard("Убрать экономию заряда", null, "Чтобы заказы приходили мгновенно при погашенном экране", null, null, true, false, false, actionRunner, null, composer, 196998, 730);
                }
                return Unit.INSTANCE;
            }
        }
    }
}

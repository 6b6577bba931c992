/*
 * Restart lambda that stores the eight arguments of AlertButton.showFormField other than the
 * Composer. It passes them back in constructor order each time the runtime calls it with a
 * Composer and an Integer mask.
 */
package app.ui.chat;

import alerts.AlertButton;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import runtime.ComposeRuntime;
import runtime.Composer;

import kotlin.Unit;

import java.util.List;

public final class FormFieldLambda implements Function2<Object, Object, Object> {

    public final String label;
    public final List options;
    public final String hint;
    public final Function1 leadingIcon;
    public final Function0 onChange;
    public final Function0 onFocus;
    public final List extras;
    /**
     * This is the only flags value. It is forwarded with bit 0 set, and no second flags value
     * follows the Composer.
     */
    public final int flags;

    public FormFieldLambda(String label, List options, String hint, Function1 leadingIcon, Function0 onChange,
            Function0 onFocus, List extras, int flags) {
        this.label = label;
        this.options = options;
        this.hint = hint;
        this.leadingIcon = leadingIcon;
        this.onChange = onChange;
        this.onFocus = onFocus;
        this.extras = extras;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The Integer cast above rejects null or a wrong type, and the mask's value is then
        // dropped. Flags are forwarded with bit 0 forced on, so 16 becomes 17.
        int updatedFlags = ComposeRuntime.updateChangedFlags(this.flags | 1);
        String label = this.label;
        Function0 focusAction = this.onFocus;
        List extras = this.extras;
        AlertButton.showFormField(label, options, hint, this.leadingIcon, onChange, focusAction, extras, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}

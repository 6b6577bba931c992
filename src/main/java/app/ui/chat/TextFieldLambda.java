/*
 * Restart lambda that keeps all ten non-Composer arguments of AlertButton.showTextField: two
 * strings, two Function1 values, a Function0, a Modifier, two booleans and two flag ints. Each
 * call passes them back in constructor order, with the Composer inserted before the flags.
 */
package app.ui.chat;

import alerts.AlertButton;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import runtime.ComposeRuntime;
import runtime.Composer;

import kotlin.Unit;

public final class TextFieldLambda implements Function2<Object, Object, Object> {

    public final String enabled;
    public final Function1 action;
    public final String content;
    public final Modifier icon;
    public final boolean variant;
    public final boolean text;
    public final Function0 leadingContent;
    public final Function1 trailingContent;
    public final int flags;
    public final int extraFlags;

    /**
     * Positions matter: the values reach showTextField in exactly this order. Reordering
     * parameters here changes what each argument of showTextField receives.
     */
    public TextFieldLambda(String enabled, Function1 action, String content, Modifier icon, boolean variant,
            boolean text, Function0 leadingContent, Function1 trailingContent, int flags, int extraFlags) {
        this.enabled = enabled;
        this.action = action;
        this.content = content;
        this.icon = icon;
        this.variant = variant;
        this.text = text;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The mask is cast to Integer on the line above and then dropped; null or another type
        // throws there. Bit 0 of the flags is forced on, turning 20 into 21.
        int updatedFlags = ComposeRuntime.updateChangedFlags(this.flags | 1);
        String content = this.content;
        Function1 trailingContent = this.trailingContent;
        int extraFlags = this.extraFlags;
        AlertButton.showTextField(enabled, action, content, this.icon, variant, text, leadingContent, trailingContent,
                composer, updatedFlags, extraFlags);
        return Unit.INSTANCE;
    }
}

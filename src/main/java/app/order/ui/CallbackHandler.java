/*
 * One-argument callback whose behaviour is picked by mode. Mode 0 fires a haptic through
 * ViewHaptics on the stored HapticFeedback, mode 1 resumes the stored Continuation with Unit, and
 * any other mode copies a Boolean into a SwitchState. The target's type must match the mode,
 * because each branch casts it.
 */
package app.order.ui;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.geometry.PointerPosition;
import androidx.compose.ui.hapticfeedback.HapticFeedback;
import app.haptics.ViewHaptics;
import app.toggles.SwitchState;

public final class CallbackHandler
        implements Function1 {
    public Object target;
    /**
     * Fixed at construction; the no-argument constructor always sets 2.
     */
    public final int mode;

    public CallbackHandler(int n, Object object) {
        this.mode = n;
        this.target = object;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.mode) {
            case 0: {
                long l = PointerPosition.packedValue(object);
                new ViewHaptics((HapticFeedback) this.target).perform(0);
                return Unit.INSTANCE;
            }
            case 1: {
                Throwable throwable = (Throwable) object;
                Object object2 = Unit.INSTANCE;
                ((Continuation) this.target).resumeWith(object2);
                return object2;
            }
        }
        // Reached for every mode other than 0 and 1, so the argument must be a Boolean here.
        boolean bl = (Boolean) object;
        SwitchState target = (SwitchState) this.target;
        // Instances made with the no-argument constructor have a null target, so for them this
        // branch does nothing.
        if (target != null) {
            target.active = bl;
        }
        return Unit.INSTANCE;
    }

    public CallbackHandler() {
        this.mode = 2;
    }
}

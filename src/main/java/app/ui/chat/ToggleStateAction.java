/*
 * Zero-argument callbacks that act on one captured MutableState, with the kind fixed at
 * construction choosing the action. Most kinds write a fixed Boolean, and kinds 0 and 8 flip the
 * stored Boolean. Kinds 4 to 7 write one of two fixed strings, kinds 9, 10 and 13 go through
 * DriverScreens.updateFlag, and kinds 19 and 20 go through OrderScreenKt.writeFlag. Kind 22 alone
 * reads a number from the state and returns a value other than Unit.
 */
package app.ui.chat;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

import app.order.ui.DriverScreens;
import app.order.ui.OrderScreenKt;

import kotlin.Unit;

import util.MathUtils;

import java.util.List;

// Click handler that writes a fixed value into the captured state; the kind selects which one.
public final class ToggleStateAction implements Function0 {

    /**
     * Fixed per instance, so a given action always performs the same write. Values outside 0 to
     * 27, negatives included, reach the default branch and store TRUE.
     */
    public final int kind;
    /**
     * Only kinds 0, 8 and 22 read it. Kinds 0 and 8 need a non-null Boolean and kind 22 a non-null
     * Number, or the cast or unboxing throws.
     */
    public final MutableState state;

    public ToggleStateAction(int kind, MutableState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState state = this.state;
        switch (kind) {
            case 0:
                // A stored TRUE becomes FALSE and FALSE becomes TRUE, so each click flips it once.
                state.setValue(!((Boolean) state.getValue()).booleanValue());
                return unit;
            case 1:
                state.setValue(Boolean.FALSE);
                return unit;
            case 2:
                state.setValue(Boolean.TRUE);
                return unit;
            case 3:
                state.setValue(Boolean.TRUE);
                return unit;
            case 4: {
                List banks = DriverScreens.bankNames;
                // Kinds 4 and 5 store SBP and kinds 6 and 7 store CARD, so the state then holds a
                // String. Point kinds 0 and 8 only at states that hold a Boolean.
                state.setValue("SBP");
                return unit;
            }
            case 5: {
                List banks = DriverScreens.bankNames;
                state.setValue("SBP");
                return unit;
            }
            case 6: {
                List banks = DriverScreens.bankNames;
                state.setValue("CARD");
                return unit;
            }
            case 7: {
                List banks = DriverScreens.bankNames;
                state.setValue("CARD");
                return unit;
            }
            case 8: {
                List banks = DriverScreens.bankNames;
                state.setValue(!((Boolean) state.getValue()).booleanValue());
                return unit;
            }
            case 9:
                // Kinds 9, 10 and 13 write through DriverScreens.updateFlag rather than
                // setValue.
                DriverScreens.updateFlag(state, false);
                return unit;
            case 10:
                DriverScreens.updateFlag(state, true);
                return unit;
            case 11:
                state.setValue(Boolean.TRUE);
                return unit;
            case 12:
                state.setValue(Boolean.FALSE);
                return unit;
            case 13:
                DriverScreens.updateFlag(state, false);
                return unit;
            case 14:
                state.setValue(Boolean.FALSE);
                return unit;
            case 15:
                state.setValue(Boolean.TRUE);
                return unit;
            case 16:
                state.setValue(Boolean.FALSE);
                return unit;
            case 17:
                state.setValue(Boolean.TRUE);
                return unit;
            case 18:
                state.setValue(Boolean.TRUE);
                return unit;
            case 19:
                // Kinds 19 and 20 hand the state and a fixed flag to OrderScreenKt.writeFlag
                // instead of writing it here.
                OrderScreenKt.writeFlag(state, true);
                return unit;
            case 20:
                OrderScreenKt.writeFlag(state, false);
                return unit;
            case 21:
                state.setValue(Boolean.FALSE);
                return unit;
            case 22: {
                Object marker = OrderScreenKt.placeholder;
                // Elapsed value as a fraction of 45000, kept within 0..1.
                return MathUtils.clamp(((float) ((Number) state.getValue()).longValue()) / 45000L, 0.0F, 1.0F);
            }
            case 23: {
                Object marker = OrderScreenKt.placeholder;
                state.setValue(Boolean.TRUE);
                return unit;
            }
            case 24: {
                Object marker = OrderScreenKt.placeholder;
                state.setValue(Boolean.TRUE);
                return unit;
            }
            case 25: {
                Object marker = OrderScreenKt.placeholder;
                state.setValue(Boolean.TRUE);
                return unit;
            }
            case 26: {
                Object marker = OrderScreenKt.placeholder;
                state.setValue(Boolean.FALSE);
                return unit;
            }
            case 27: {
                Object marker = OrderScreenKt.placeholder;
                state.setValue(Boolean.FALSE);
                return unit;
            }
            default: {
                Object marker = OrderScreenKt.placeholder;
                state.setValue(Boolean.TRUE);
                return unit;
            }
        }
    }
}

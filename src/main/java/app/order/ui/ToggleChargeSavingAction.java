/*
 * When enabledState holds true, l increments savingCounter by one and stores a value built from
 * the new count and sessionId in savingLevel. When enabledState holds false, neither state
 * changes. j copies the same state objects into each new instance, so every run updates the shared
 * counter.
 */
package app.order.ui;

import kotlin.Unit;

public final class ToggleChargeSavingAction extends K2.i_2 implements R2.e_2 {
    public final int sessionId;
    public final androidx.compose.runtime.MutableState enabledState;
    public final androidx.compose.runtime.MutableIntState savingCounter;
    public final androidx.compose.runtime.MutableIntState savingLevel;

    public ToggleChargeSavingAction(int sessionId, androidx.compose.runtime.MutableState enabledState, androidx.compose.runtime.MutableIntState savingCounter, androidx.compose.runtime.MutableIntState savingLevel, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.sessionId = sessionId;
        this.enabledState = enabledState;
        this.savingCounter = savingCounter;
        this.savingLevel = savingLevel;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((ToggleChargeSavingAction) j((kotlin.coroutines.Continuation) obj2, (kotlinx.coroutines.CoroutineScope) obj)).l(Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation j(kotlin.coroutines.Continuation completion, Object obj) {
        androidx.compose.runtime.MutableIntState savingCounter = this.savingCounter;
        androidx.compose.runtime.MutableIntState savingLevel = this.savingLevel;
        return new ToggleChargeSavingAction(this.sessionId, this.enabledState, savingCounter, savingLevel, completion);
    }

    @Override
    public final Object l(Object result) {
        E2.a_2.e(result);

        // Unboxing throws NullPointerException if the state holds null, and ClassCastException if
        // it holds a non-Boolean value.
        if (!((Boolean) this.enabledState.getValue()).booleanValue()) {
            return Unit.INSTANCE;
        }
        
        androidx.compose.runtime.MutableIntState savingCounter = this.savingCounter;
        savingCounter.setIntValue(savingCounter.getIntValue() + 1);

        // Incremented counter shifted left by 7 and mixed with the session id.
        int s = savingCounter.getIntValue();
        int l = s << 7;

        // Example: counter 0 becomes 1, 1 << 7 is 128, and with sessionId 5 the level is 128 ^ 5 =
        // 133. The level's low seven bits always equal those of sessionId. A count of 33554432
        // shifts to 0, because its bits leave the int.
        this.savingLevel.setIntValue(l ^ this.sessionId);
        return Unit.INSTANCE;
    }
}

package f3;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** Stand-in for the R8 name of kotlinx.coroutines.flow.StateFlowKt: b(value) is MutableStateFlow(value). */
public final class A_2 {
    public static MutableStateFlow b(Object value) {
        return StateFlowKt.MutableStateFlow(value);
    }
}

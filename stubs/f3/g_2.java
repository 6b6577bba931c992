package f3;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/** Stand-in for the R8 name of kotlinx.coroutines.flow.FlowCollector: d(value, continuation) is emit. */
public interface g_2 extends FlowCollector<Object> {
    Object d(Object value, Continuation continuation);

    @Override
    default Object emit(Object value, Continuation continuation) {
        return d(value, continuation);
    }
}

/*
 * Coroutine step that moves the view model's notices-seen mark forward to the newest notice time.
 * It goes through driverViewModel.getZones() as Notice items and keeps the largest
 * DriverViewModel.noticeTimeMillis value. It raises noticesSeenAt only when that value is later
 * than the stored one, then saves the result in preferences under the noticesSeenAt key. h runs a
 * new copy built by j, with Unit.
 */
package app.order.ui;

import java.util.Collection;
import java.util.Iterator;

import kotlin.Unit;
import ru.allelin.core.Notice;

public final class NoticeSeenCoroutine extends K2.i_2 implements R2.e_2 {
    public final DriverViewModel this$0;

    public NoticeSeenCoroutine(DriverViewModel driverViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = driverViewModel;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        Unit unit = Unit.INSTANCE;
        ((NoticeSeenCoroutine) j((kotlin.coroutines.Continuation) obj2, coroutineScope)).l(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation j(kotlin.coroutines.Continuation continuation, Object obj) {
        return new NoticeSeenCoroutine(this.this$0, continuation);
    }

    @Override
    public final Object l(Object obj) {
        Long l;
        E2.a_2.e(obj);
        DriverViewModel driverViewModel = this.this$0;
        // an empty list leaves both the state and the preferences untouched.
        if (!((Collection) driverViewModel.getZones()).isEmpty()) {
            // newest notice time
            Iterator it = ((Iterable) driverViewModel.getZones()).iterator();
            if (!it.hasNext()) {
                l = null;
            } else {
                // the first notice seeds the maximum, and each later one replaces it only when it
                // compares greater.
                l = DriverViewModel.noticeTimeMillis((Notice) it.next());
                while (it.hasNext()) {
                    Long l2 = DriverViewModel.noticeTimeMillis((Notice) it.next());
                    if (((Comparable) l).compareTo((Object) l2) < 0) {
                        l = l2;
                    }
                }
            }
            // nothing is written unless a non-null maximum was found.
            if (l != null) {
                long longValue = l.longValue();
                androidx.compose.runtime.MutableState mutableState = driverViewModel.noticesSeenAt;
                // taking the max and then testing with a strict > means an equal or older time
                // changes nothing. With a stored value of 1000, a newest time of 900 leaves 1000
                // in place, while 1500 stores 1500 and writes it.
                long max = Math.max(((Number) mutableState.getValue()).longValue(), longValue);
                if (max > ((Number) mutableState.getValue()).longValue()) {
                    mutableState.setValue(max);
                    // the value written is read back from the state, so it is the maximum that was
                    // just set.
                    driverViewModel.prefs.edit().putLong("noticesSeenAt", ((Number) mutableState.getValue()).longValue()).apply();
                }
            }
        }
        return Unit.INSTANCE;
    }
}

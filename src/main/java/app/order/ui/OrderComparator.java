/*
 * Comparator over Order objects, with the rule fixed by kind. Kind 4 sorts by pickup distance with
 * missing distances last. Kind 0 puts orders with a non-blank schedule before blank ones. Kinds 1,
 * 2, 3, 5 and any other value compare the schedule strings directly. ChainedComparator's kind 0
 * uses an instance of this class as its primary key and adds tie-breakers.
 */
package app.order.ui;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.text.StringsKt;
import ru.allelin.core.Order;

public final class OrderComparator
        implements Comparator {
    public final int kind;

    public OrderComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        String sa;
        String sb;
        Boolean cmp1;
        switch (this.kind) {
            case 4: {
                Order oa2 = (Order) a;
                Double d1 = oa2.distanceToPickupMeters;
                // Example: 500.0 against a missing distance compares 500.0 with Double.MAX_VALUE,
                // so the measured order sorts first.
                double da = d1 != null ? d1.doubleValue() : Double.MAX_VALUE;
                Order ob2 = (Order) b;
                Double d2 = ob2.distanceToPickupMeters;
                double db = d2 != null ? d2.doubleValue() : Double.MAX_VALUE;
                return ComparisonsKt.compareValues(da, db);
            }
            case 3: {
                Order oa3 = (Order) a;
                // Null becomes the empty string, so unscheduled orders tie with each other and
                // come before every scheduled one under String ordering.
                String s1 = oa3.scheduledFor;
                if (s1 == null) {
                    s1 = "";
                }
                Order ob3 = (Order) b;
                String s2 = ob3.scheduledFor;
                if (s2 == null) {
                    s2 = "";
                }
                return ComparisonsKt.compareValues(s1, s2);
            }
            case 2: {
                Order oa1 = (Order) a;
                String s1 = oa1.scheduledFor;
                String sx = s1 == null ? "" : s1;
                Order ob1 = (Order) b;
                String s2 = ob1.scheduledFor;
                sa = s2 != null ? s2 : "";
                return ComparisonsKt.compareValues(sx, sa);
            }
            case 5: {
                Order oa5 = (Order) a;
                String s1 = oa5.scheduledFor;
                sa = s1 == null ? "" : s1;
                Order ob5 = (Order) b;
                String s2 = ob5.scheduledFor;
                String oxt = s2 != null ? s2 : "";
                return ComparisonsKt.compareValues(sa, oxt);
            }
            case 0: {
                // Orders without a schedule compare by their "blank" flag
                sa = ((Order) a).scheduledFor;
                Boolean b1 = sa == null || StringsKt.isBlank(sa);
                sb = ((Order) b).scheduledFor;
                cmp1 = sb == null || StringsKt.isBlank(sb);
                // Boolean ordering puts false before true, so a null or whitespace-only schedule
                // compares greater and sorts after a filled one; all filled schedules tie with
                // each other here.
                return ComparisonsKt.compareValues(b1, cmp1);
            }
            // Case 1 shares the default branch, so an unknown kind falls back to plain
            // schedule-string order.
            case 1:
            default: {
                Order oa4 = (Order) a;
                String s1 = oa4.scheduledFor;
                String sx = s1 == null ? "" : s1;
                Order ob4 = (Order) b;
                String s2 = ob4.scheduledFor;
                String oxt = s2 != null ? s2 : "";
                return ComparisonsKt.compareValues(sx, oxt);
            }
        }
    }
}

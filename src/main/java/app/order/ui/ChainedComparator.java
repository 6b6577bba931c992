/*
 * Builds multi-key sort orders by chaining: each instance first asks its delegate and, only on a
 * tie, applies a secondary key chosen by kind. Kind 3 breaks ties with Node.ORDER on LayoutEntry
 * nodes, kind 2 orders FeedRow items by their position in a map, kind 0 adds the schedule string
 * after an OrderComparator, kind 1 adds pickup distance after another ChainedComparator, and any
 * other kind adds LayoutEntry index. Instances nest, so a kind 1 wrapping a kind 0 wrapping an
 * OrderComparator sorts by three keys.
 */
package app.order.ui;

import java.util.Comparator;
import java.util.LinkedHashMap;

import kotlin.comparisons.ComparisonsKt;
import app.layout.LayoutEntry;
import app.nodes.Node;
import ru.allelin.core.Order;

public final class ChainedComparator
        implements Comparator {
    public final Object delegate;
    public final int kind;

    /**
     * Wrapping a plain Comparator always gives kind 3.
     */
    public ChainedComparator(Comparator comparator) {
        this.delegate = comparator;
        this.kind = 3;
    }

    public ChainedComparator(int n, Object object) {
        this.kind = n;
        this.delegate = object;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 3: {
                int n = ((Comparator) this.delegate).compare(a, b);
                return n == 0 ? Node.ORDER.compare(((LayoutEntry) a).node, ((LayoutEntry) b).node) : n;
            }
            case 2: {
                // Items missing from the position map go last
                String id = ((FeedRow) a).id;
                Integer n = (Integer) ((LinkedHashMap) this.delegate).get(id);
                // Example: with positions {x=0, y=1}, rows x, y and z compare as 0, 1 and
                // Integer.MAX_VALUE, giving the order x, y, z.
                int n2 = n != null ? n : Integer.MAX_VALUE;
                String id2 = ((FeedRow) b).id;
                Integer n3 = (Integer) ((LinkedHashMap) this.delegate).get(id2);
                n = n3 != null ? n3 : Integer.MAX_VALUE;
                return ComparisonsKt.compareValues(n2, n);
            }
            case 0: {
                int n = ((OrderComparator) this.delegate).compare(a, b);
                if (n == 0) {
                    String s1 = ((Order) a).scheduledFor;
                    // A null schedule counts as the empty string, so it ties with "" and sorts
                    // before any non-empty value.
                    String sx = s1 == null ? "" : s1;
                    String s2 = ((Order) b).scheduledFor;
                    n = ComparisonsKt.compareValues(sx, s2 != null ? s2 : "");
                }
                return n;
            }
            case 1: {
                int n = ((ChainedComparator) this.delegate).compare(a, b);
                if (n == 0) {
                    Double d1 = ((Order) a).distanceToPickupMeters;
                    // A missing distance is treated as Double.MAX_VALUE, placing that order after
                    // every measured one.
                    Double da = d1 == null ? Double.valueOf(Double.MAX_VALUE) : d1;
                    Double d2 = ((Order) b).distanceToPickupMeters;
                    n = ComparisonsKt.compareValues(da, d2 == null ? Double.valueOf(Double.MAX_VALUE) : d2);
                }
                return n;
            }
            default: {
                ChainedComparator chainedComparator = (ChainedComparator) this.delegate;
                int n = chainedComparator.compare(a, b);
                return n == 0 ? ComparisonsKt.compareValues(Integer.valueOf(((LayoutEntry) a).index), Integer.valueOf(((LayoutEntry) b).index)) : n;
            }
        }
    }
}

/*
 * h takes the composer from its first argument and unboxes the second only as a type check. It
 * forwards the six captured values, in constructor order, to AlertButton.showItems, with
 * J.d_2.X(flags | 1) as the last argument, then returns Unit.INSTANCE. All fields are final, so
 * every call renders the same captured values.
 */
package app.order.ui;

import components.AlertButton;
import java.util.List;
import kotlin.Unit;

/**
 * Composable lambda that renders AlertButton's item list with the captured
 * title, items and callbacks.
 */
public final class OrderListContent3 implements R2.e_2 {

    public final String title;
    /**
     * This is a raw List: element types are not checked here and are passed to showItems as given.
     */
    public final List items;
    public final kotlin.jvm.functions.Function1 onItemClick;
    public final R2.a_2 onHeaderClick;
    public final String subtitle;
    public final R2.a_2 onFooterClick;
    public final int flags;

    public OrderListContent3(String title, List items, kotlin.jvm.functions.Function1 onItemClick,
                                 R2.a_2 onHeaderClick, String subtitle,
                                 R2.a_2 onFooterClick, int flags) {
        this.title = title;
        this.items = items;
        this.onItemClick = onItemClick;
        this.onHeaderClick = onHeaderClick;
        this.subtitle = subtitle;
        this.onFooterClick = onFooterClick;
        this.flags = flags;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        J.p_2 composer = (J.p_2) obj;
        ((Number) obj2).intValue();

        String title = this.title;
        List items = this.items;
        kotlin.jvm.functions.Function1 onItemClick = this.onItemClick;
        R2.a_2 onHeaderClick = this.onHeaderClick;
        String subtitle = this.subtitle;
        R2.a_2 onFooterClick = this.onFooterClick;
        
        // With flags 2, X receives 3; with flags 3, X also receives 3.
        int changedFlags = J.d_2.X(this.flags | 1);
        AlertButton.showItems(title, items, onItemClick, onHeaderClick, subtitle, onFooterClick, composer, changedFlags);
        return Unit.INSTANCE;
    }
}

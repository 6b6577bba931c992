/*
 * Resume state for LineService.refreshOrders. It stores the resume result, sets the sign bit of
 * label, and calls refreshOrders again with itself so the method can pick up from the saved label.
 */
package app.order.ui;

import ru.allelin.driver.LineService;

public final class LineServiceContinuation extends K2.c_2 {
    public LineService L$0;
    public Object result;
    public final LineService this$0;
    public int label;

    public LineServiceContinuation(LineService lineService, K2.c_2 continuation) {
        super(continuation);
        this.this$0 = lineService;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        // the sign bit tells the suspend function it is being resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refreshOrders(this);
    }
}

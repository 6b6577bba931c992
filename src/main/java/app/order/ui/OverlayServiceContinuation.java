package app.order.ui;

import K2.ContinuationImpl;
import ru.allelin.driver.OrderOverlayService;

/**
 * Continuation for OrderOverlayService.refreshOverlay. Resuming re-enters that method with this
 * same object.
 */
public final class OverlayServiceContinuation extends ContinuationImpl {
    public OrderOverlayService savedService;
    public Object savedState;
    public Object resultValue;
    public int suspendState;
    public final OrderOverlayService overlayService;

    public OverlayServiceContinuation(OrderOverlayService orderOverlayService, ContinuationImpl continuation) {
        super(continuation);
        this.overlayService = orderOverlayService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The result is stored before re-entry so it is present when processOverlay runs again.
        this.resultValue = obj;
        // sign bit marks that the suspended call is being resumed
        this.suspendState |= Integer.MIN_VALUE;
        return OrderOverlayService.Companion.refreshOverlay(this.overlayService, this);
    }
}

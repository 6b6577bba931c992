/*
 * Shows the cancelled-order notification inside an animated content transition only when a
 * CancellationNotice is given; with null, render emits nothing.
 */
package app.order.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

public class ContentTransitionRenderer(viewModel: DriverViewModel) {
    private val viewModel: DriverViewModel

    init {
        this.viewModel = viewModel
    }

    @Composable
    public fun render(animated: AnimatedContentScope, filteredCancelledOrders: CancellationNotice?) {
        if (filteredCancelledOrders != null) {
            showCancelledOrderNotification(viewModel, filteredCancelledOrders)
        }
    }


}

package app.order.ui

import androidx.compose.foundation.ScrollState
import app.order.ui.DriverViewModel

// Scrolls to the end when a route is selected or the filter is on
suspend fun driverRefreshJob(
    viewModel: DriverViewModel,
    scrollState: ScrollState
) {
    if (!viewModel.selectedRoute.value.isBlank() || viewModel.isFilterOn()) {
        // maxValue is read once, so content added during the scroll is not reached.
        scrollState.animateScrollTo(scrollState.maxValue)
    }
}

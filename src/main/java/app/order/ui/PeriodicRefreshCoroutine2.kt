/*
 * Every two seconds until cancelled, launches a feed update on the view model's scope. The session
 * generation is read when each launched job runs.
 */
package app.order.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun periodicRefresh(viewModel: DriverViewModel) {
    while (true) {
        delay(2000L)
        viewModel.viewModelScope.launch {
            viewModel.updateFeed(viewModel.sessionGeneration)
        }
    }
}

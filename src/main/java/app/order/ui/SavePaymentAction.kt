/*
 * Acts as a click handler that reads the payment form states and, unless the view model is
 * loading, launches payoutRequest with those values in viewModelScope.
 */
package app.order.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SavePaymentAction(
    internal val viewModel: DriverViewModel,
    internal val driverId: Int,
    internal val methodState: MutableState<String>,
    internal val phoneState: MutableState<String>,
    internal val bankState: MutableState<String>,
    internal val cardState: MutableState<String>,
    internal val autoSaveState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Values are read before the launch, so the request uses what the fields held at the
        // click, not later edits.
        val method = methodState.value
        val phone = phoneState.value
        val bank = bankState.value
        val card = cardState.value
        val autoSave = autoSaveState.value

        if (!viewModel.loading.value) {
            viewModel.viewModelScope.launch {
                viewModel.payoutRequest(driverId, method, phone, bank, card, autoSave)
            }
        }
    }
}

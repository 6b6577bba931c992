/*
 * A callable that, for action 0, saves value as the profile name in a viewModelScope coroutine;
 * any other action assigns value to tariffCode at once.
 */
package app.order.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class NameCallback(
    private val viewModel: DriverViewModel,
    private val value: String,
    private val action: Int,
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 ->
                viewModel.viewModelScope.launch { viewModel.saveProfileName(value) }
            else -> viewModel.tariffCode.value = value
        }
    }
}

/*
 * Loads an operation and applies the result only if profileId still equals itemId after the call,
 * so a stale response changes nothing, not even hasErrors.
 */
package app.order.ui

suspend fun openOperation(viewModel: DriverViewModel, itemId: String) {
    val result = runCatching { viewModel.api.getOperation(itemId) }
    if (viewModel.profileId.value != itemId) return
    result.getOrNull()?.let { viewModel.selectedPlate.value = it }
    if (result.isFailure) viewModel.setCardNumber(result.exceptionOrNull()?.message ?: "Не удалось открыть операцию")
    viewModel.hasErrors.value = false
}

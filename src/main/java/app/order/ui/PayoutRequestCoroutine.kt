/*
 * Sends a payout request and reports the outcome through payoutError, with payoutBusy and
 * payoutFailed as state that the UI reads.
 */
package app.order.ui

import kotlin.coroutines.cancellation.CancellationException

internal suspend fun DriverViewModel.requestPayoutAndReport(
    amount: Int,
    method: String,
    phone: String,
    bank: String,
    cardNumber: String,
    saveDetails: Boolean
) {
    payoutBusy.value = true
    payoutFailed.value = false
    payoutError = ""
    // Phone and bank are sent only for "SBP" and the card number only for "CARD". Any other method
    // sends all three as null.
    val result = runCatching { api.requestPayout(amount, method, if (method == "SBP") phone else null, if (method == "SBP") bank else null, if (method == "CARD") cardNumber else null) }
    // On cancellation it clears the busy flag first, then rethrows so the coroutine still stops.
    result.exceptionOrNull()?.let { if (it is CancellationException) { payoutBusy.value = false; throw it } }
    if (result.isSuccess) {
        val payout = result.getOrThrow()
        // Only phone and bank are saved here. The card number is never stored.
        if (saveDetails) prefs.edit().putString("payoutPhone", phone).putString("payoutBank", bank).putBoolean("payoutSave", true).apply()
        // The success text also goes in payoutError. For example, a netAmount of 1234.6 formats as
        // "1235".
        payoutError = "Заявка принята. На карту уйдёт ${String.format("%.0f", payout.netAmount)} ₽"
        syncDriverState(false)
        setCurrentScreen("wallet")
    } else {
        payoutFailed.value = true
        payoutError = result.exceptionOrNull()?.message ?: "Не удалось отправить заявку"
    }
    payoutBusy.value = false
}

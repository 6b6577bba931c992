/*
 * Starts a balance top-up: validates the amount, asks the API for a payment, records it as pending
 * in prefs and opens the bank confirmation page. Problems go into errorMessage with isGpsRequested
 * set to true, and verificationSent stays raised while the work runs. AmountSubmitCoroutine wraps
 * the call as a suspend block that takes a CoroutineScope.
 */
package app.order.ui

import app.order.ui.startTopup as startTopupJob

internal suspend fun DriverViewModel.startTopup(amount: Int) {
    verificationSent.value = true
    isGpsRequested.value = false
    errorMessage.value = ""
    // The range is inclusive: 200 and 10 000 pass, while 199 or 10 001 stop here before any API
    // call.
    if (amount !in 200..10_000) {
        isGpsRequested.value = true
        errorMessage.value = "Сумма от 200 до 10 000 ₽"
        verificationSent.value = false
        return
    }
    // On success the pending id and time are saved before the page opens, so they are kept even if
    // opening the URL fails.
    runCatching {
        api.topUp(amount)
    }.onSuccess { topup ->
        prefs.edit()
            .putString("pendingTopup", topup.id)
            .putLong("pendingTopupAt", System.currentTimeMillis())
            .apply()
        val url = topup.confirmationUrl
        if (!url.isNullOrBlank()) {
            errorMessage.value = "Оплатите картой «Мир» и вернитесь в приложение"
            runCatching { appContext().openUrl(url) }.onFailure {
                isGpsRequested.value = true
                errorMessage.value = "Не удалось открыть страницу оплаты"
            }
        } else {
            isGpsRequested.value = true
            errorMessage.value = "Банк не открыл страницу оплаты"
        }
    }.onFailure {
        isGpsRequested.value = true
        errorMessage.value = it.message ?: "Не удалось начать оплату"
        // Card acquiring mentioned: replace with a hint to top up via dispatch
        if (phoneNumber.value.contains("эквайринг")) {
            errorMessage.value = "Оплата картой пока не подключена. Пополнить баланс можно через диспетчерскую: +7 900 000-00-00"
        }
    }
    // Cleared after both success and failure, as the early return also does.
    verificationSent.value = false
}

/** The block that ClickHandler (kind 0) launches to top up by [amount] (see [startTopup]). */
class AmountSubmitCoroutine(
    private val amount: Int,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    private val viewModel: DriverViewModel,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.startTopupJob(amount)
}

/*
 * Redeems a promo code through the view model's api, with isAvailable raised while the call runs.
 * On success it sets hasSurvey, puts the server message into the category key, clears reviewText
 * and reloads the profile. On failure the key gets the error text or a fallback.
 */
package app.order.ui

suspend fun applyPromoCode(viewModel: DriverViewModel, promoCode: String) {
    val api = viewModel.api
    viewModel.isAvailable.value = true
    viewModel.setCategoryKey("")
    viewModel.hasSurvey.value = false
    runCatching { api.redeemPromo(promoCode) }
        .onSuccess { redeemResult ->
            viewModel.hasSurvey.value = true
            viewModel.setCategoryKey(redeemResult.message)
            viewModel.reviewText.value = ""
            // A failed profile reload is dropped, and the redemption still counts as successful.
            runCatching { api.getProfile() }
                .onSuccess { profile -> viewModel.setProfile(profile) }
        }
        .onFailure { e ->
            viewModel.setCategoryKey(e.message ?: "Промокод не активирован")
        }
    // Reached after either outcome, since runCatching keeps the exception from escaping.
    viewModel.isAvailable.value = false
    viewModel.pollJob = null
}

/** The block that NavigationClickHandler (kind 7) launches to redeem a promo code (see [applyPromoCode]). */
class PromoCodeCoroutine(
    private val viewModel: DriverViewModel,
    private val promoCode: String,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = applyPromoCode(viewModel, promoCode)
}

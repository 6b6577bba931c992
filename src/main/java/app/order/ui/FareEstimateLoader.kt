/*
 * Sends a latitude and longitude pair, together with AlertNotifier's user-attentive flag, to the
 * application api. LocationSender packs the coordinates and the view model's application into a
 * suspend lambda that makes this call.
 */
package app.order.ui

import app.update.AlertNotifier
import ru.allelin.driver.DriverApplication

internal suspend fun loadFareEstimate(application: DriverApplication, location: Pair<Double, Double>) {
    // The call's result and any exception, including one from the attentiveness check, are
    // dropped, so the caller sees nothing either way.
    runCatching {
        application.api.sendLocation(
            location.first,
            location.second,
            AlertNotifier.isUserAttentive(AlertNotifier.appContext)
        )
    }
}

/** The block that LocationHandler launches to send a manually picked location (see [loadFareEstimate]). */
class LocationSender(
    private val viewModel: DriverViewModel,
    private val latitude: Double,
    private val longitude: Double,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        loadFareEstimate(viewModel.getApplication(), latitude to longitude)
}

package app.order.ui

import app.update.AlertNotifier
import ru.allelin.driver.DriverApplication

internal suspend fun loadFareEstimate(application: DriverApplication, location: Pair<Double, Double>) {
    // Any failure is swallowed, so a location that fails to send is skipped.
    runCatching {
        application.api.sendLocation(
            location.first,
            location.second,
            AlertNotifier.isUserAttentive(AlertNotifier.appContext)
        )
    }
}

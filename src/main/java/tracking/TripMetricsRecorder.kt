package tracking

import android.content.Context
import android.content.Intent
import app.location.LocationState
import ru.allelin.driver.AcceptOrderReceiver

/** LineService's view of the shared location fix ([LocationState]) and its order button. */
object TripMetricsRecorder {
    var latitude by LocationState::latitude
    var longitude by LocationState::longitude
    var lastFixTime by LocationState::lastFixTime
    var serviceStartedAt by LocationState::serviceStartedAt
    var zero by LocationState::zero

    /** The «Взять» button of an auto-assigned order's notification. */
    fun acceptIntent(context: Context, orderId: String): Intent = AcceptOrderReceiver.acceptIntent(context, orderId)
}

package alerts

import android.content.Context
import app.update.AlertNotifier

/** Alert channels after a sound setting changed: AlertNotifier rebuilds them when the settings differ. */
object NotificationChannels {
    fun refresh(context: Context) = AlertNotifier.ensureChannels(context)
}

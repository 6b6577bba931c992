package push

import android.content.Context
import android.util.Log
import app.order.screens.PreferencesStore
import app.update.ApiProvider
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Push start-up: asks Firebase for the current token and sends it to the server. */
object Destination {
    /**
     * Throws when no FirebaseApp is configured; then the token arrives later through
     * VoPushService.onNewToken, if at all.
     */
    fun start(context: Context) {
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            registerPushToken(context, token)
        }
    }
}

/** Sends [token] with the driver's session; a failure is logged. */
fun registerPushToken(context: Context, token: String) {
    val app = context.applicationContext as? ApiProvider ?: return
    // Without a session the server can't tie the token to a driver.
    if (PreferencesStore(context).getString("token") == null) return
    CoroutineScope(Dispatchers.IO).launch {
        runCatching { app.api.registerPushToken(token) }
            .onFailure { Log.w("Push", "token", it) }
    }
}

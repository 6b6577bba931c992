/*
 * Accepts an order from a notification button without opening the app. acceptIntent builds the
 * broadcast with the order id and auto set to true, and onReceive reads both back and passes them
 * to AlertNotifier.acceptFromAlert on an IO coroutine.
 */
package ru.allelin.driver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.update.AlertNotifier

/**
 * Принимает заказ кнопкой в уведомлении в фоне, не открывая приложение.
 */
class AcceptOrderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing or blank orderId ends handling before any work starts.
        val orderId = intent.getStringExtra("orderId")?.takeIf { it.isNotBlank() } ?: return
        val auto = intent.getBooleanExtra("auto", false)
        // goAsync keeps the broadcast alive after onReceive returns, and the finally block
        // releases it even if acceptance throws.
        val pending = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                AlertNotifier.acceptFromAlert(context, auto, orderId)
            } finally {
                pending.finish()
            }
        }
    }

    companion object {
        /** Broadcast of the «Взять» button on an auto-assigned order's notification. */
        fun acceptIntent(context: Context, orderId: String): Intent =
            Intent(context, AcceptOrderReceiver::class.java)
                .putExtra("orderId", orderId)
                .putExtra("auto", true)
    }
}

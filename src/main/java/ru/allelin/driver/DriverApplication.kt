package ru.allelin.driver

import app.order.screens.PreferencesStore
import app.update.AlertNotifier
import app.update.apiKey
import app.update.ApiProvider
import app.update.DriverApi
import app.update.VoiceAnnouncer
import app.update.scheduleUpdateChecks
import app.order.ui.OverlayPermissions.updateOverlayService
import push.Destination
import android.app.Application
import android.util.Log

class DriverApplication : Application(), ApiProvider {

    override lateinit var api: DriverApi

    override fun onCreate() {
        super.onCreate()
        // Set first, so the AlertNotifier steps below already have the application context.
        AlertNotifier.appContext = applicationContext
        // Assigned outside runCatching, so a failure here ends onCreate instead of being logged.
        // Reading the lateinit api before this line throws.
        api = DriverApi(PreferencesStore(this), this)
        apiKey = "YOUR_API_KEY".trim()
        // Каждый шаг запуска — в runCatching: сбой логируется и не мешает остальным шагам.
        // Авто-обновление.
        runCatching { scheduleUpdateChecks(this) }.onFailure { Log.e("Update", "startup", it) }
        // Каналы оповещений.
        runCatching { AlertNotifier.ensureChannels(this) }.onFailure { Log.e("Alerts", "startup", it) }
        // «Не беспокоить»: обход DND для оповещений.
        runCatching { AlertNotifier.updateDndBypass(this) }.onFailure { Log.w("Alerts", "dnd bypass", it) }
        // Плавающая плашка поверх экрана.
        runCatching { updateOverlayService(this) }.onFailure { Log.w("Overlay", "start", it) }
        // Голос — только если включён переключатель (по умолчанию выкл).
        runCatching {
            val voice = VoiceAnnouncer
            if (getSharedPreferences("allelin", MODE_PRIVATE).getBoolean("alertVoice", false)) {
                voice.init(this)
            }
        }.onFailure { Log.e("Voice", "startup", it) }
        // Push — последним.
        runCatching { Destination.start(this) }.onFailure { Log.e("Push", "startup", it) }
    }
}

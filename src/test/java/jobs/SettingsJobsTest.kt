package jobs

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.provider.Settings
import android.speech.tts.TextToSpeech
import app.update.AlertSoundPlayer
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.util.DataSource
import ru.allelin.driver.OrderOverlayService
import ru.allelin.start.AppScreen

/** Jobs 25, 28, 29 and 30: the driver's settings from the «Ещё» menu. */
class SettingsJobsTest : AppTest() {
    private val prefs get() = app.getSharedPreferences("allelin", Context.MODE_PRIVATE)

    private fun setting(key: String) = backend.settings(phone)!![key]?.jsonPrimitive?.content

    /** Job 25: a city picked from the server's list is saved with cityAuto off; the «Автоматически» switch puts it back on in the settings; picked from the map's title, it returns to «Карта». */
    @Test
    fun thePickedCityAndTheAutoCitySettingReachTheServer() {
        loggedIn()
        val screen = launch()
        screen.tap("Ещё")
        screen.tap("Город")
        screen.settle(100)
        screen.tap("Казань")
        screen.settle(100)
        val profile = backend.profile(phone)!!
        assertEquals(screen.dump(), "Казань", profile["cityName"]?.jsonPrimitive?.content)
        assertEquals("false", profile["cityAuto"]?.jsonPrimitive?.content)
        screen.tap("Город")
        screen.toggle("Автоматически")
        screen.settle(100)
        assertEquals("true", setting("cityAuto"))
        // Picked from the map's title (the city), the city is saved and the map shows again.
        screen.go("Карта", "Казань", "Санкт-Петербург")
        screen.until { backend.profile(phone)!!["cityName"]?.jsonPrimitive?.content == "Санкт-Петербург" && screen.has("Приблизить") }
        assertTrue(screen.dump(), screen.has("Приблизить") && !screen.has("Удалить аккаунт"))
    }

    /** Job 28: the order-notifications switch turns the server setting off; the «Цепочка заказов» switch of «Настройки» turns acceptChain on; a card's message shows there. */
    @Test
    fun orderNotificationsAndAcceptChainReachTheServerSettings() {
        val screen = signedIn()
        screen.tap("Ещё")
        screen.tap("Уведомления о заказах")
        screen.toggle("Присылать уведомление о каждом новом заказе")
        screen.settle(100)
        assertEquals(screen.dump(), "false", setting("orderNotifications"))
        // The switch's state is read out.
        assertTrue(screen.dump(), screen.has("Уведомления выключены"))
        screen.tap("Ещё")
        screen.tap("Настройки")
        screen.toggle("Цепочка заказов")
        // The AUTO switch reaches the server's settings too.
        screen.toggle("Принимать заказы в радиусе 3 км")
        screen.settle(100)
        assertEquals("true", setting("autoAssign"))
        assertEquals("true", setting("acceptChain"))
        // A section card's message shows on the screen's error line until its ✕.
        screen.tap("Фильтр AUTO")
        assertTrue(screen.dump(), screen.has("Фильтр AUTO (дистанция, города)"))
        screen.tap("✕")
        assertFalse(screen.dump(), screen.has("Фильтр AUTO (дистанция, города)"))
    }

    /**
     * Job 29: the volume and the output set in «Звуки» are saved, and the order sound plays at that
     * volume on that stream; switching vibration off rebuilds the orders channel without it.
     */
    @Test
    fun theOrderSoundPlaysAtTheSetVolumeOnTheChosenOutput() {
        loggedIn()
        val screen = launch()
        screen.tap("Ещё")
        screen.tap("Звуки")
        screen.slide("Громкость уведомлений", 50f)
        assertEquals(50, prefs.getInt("alertVolumePercent", 100))
        val audio = app.getSystemService(AudioManager::class.java)!!
        assertEquals(Math.round(audio.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION) / 2f), audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION))
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://${app.packageName}/2131361795")), ShadowMediaPlayer.MediaInfo(3_000, 0))
        screen.tap("Медиа")
        assertEquals("media", prefs.getString("alertOutput", null))
        val player = shadowOf(AlertSoundPlayer.currentPlayer!!)
        assertEquals(AudioAttributes.USAGE_MEDIA, player.audioAttributes.usage)
        assertEquals(0.5f, player.leftVolume, 0f)
        screen.toggle("Вибрация")
        val channel = app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("allelin_trips_v" + prefs.getInt("alertChannelVersion", 1))
        assertFalse(channel.shouldVibrate())
    }

    /** Job 29's rule: without a Russian voice engine, «Звуки» says so once the voice is switched on. */
    @Test
    fun withoutARussianVoiceTheSoundsScreenSaysSo() {
        loggedIn()
        val screen = launch()
        screen.tap("Ещё")
        screen.tap("Звуки")
        screen.toggle("Голосовое сопровождение")
        // The phone's speech engine starts; it has no Russian voice.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
        screen.until { screen.has("Нет русского голосового движка") }
        assertTrue(prefs.getBoolean("alertVoice", false))
        assertTrue(screen.dump(), screen.has("Нет русского голосового движка"))
    }

    /** Job 28's rule: with the app's notifications off, «Уведомления о заказах» offers their settings. */
    @Test
    fun withTheAppsNotificationsOffTheirSettingsAreOffered() {
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        loggedIn()
        val screen = launch()
        screen.tap("Ещё")
        screen.tap("Уведомления о заказах")
        screen.tap("Разрешить уведомления")
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(screen.activity).nextStartedActivity?.action)
    }

    /** Job 29's do-not-disturb rule: while DND would silence the alerts (no access to let them through), the shift screen says so until its ✕. */
    @Test
    fun doNotDisturbWithoutAccessIsNoticedUntilDismissed() {
        app.getSystemService(NotificationManager::class.java)!!.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY)
        val screen = signedIn()
        assertTrue(screen.dump(), screen.has("Включён режим «Не беспокоить»"))
        screen.tap("✕")
        assertFalse(screen.dump(), screen.has("Включён режим «Не беспокоить»"))
    }

    /**
     * Job 29: «Рингтоны» in «Звуки» opens the sounds of each kind; the order sound picked there is
     * stored and given to the orders channel, its listen button plays it, «Сбросить к стандартным
     * звукам» brings back the standard one, and leaving stops the preview.
     */
    @Test
    fun thePickedOrderSoundGoesToTheOrdersChannelAndItsPreviewStopsOnLeaving() {
        loggedIn()
        val screen = launch()
        screen.tap("Ещё")
        screen.tap("Звуки")
        screen.tap("Рингтоны")
        screen.tap("Заказы")
        val sound = Uri.parse("content://media/internal/audio/media/7")
        val picker = shadowOf(screen.activity).nextStartedActivityForResult
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.action)
        shadowOf(screen.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound))
        screen.settle()
        assertEquals(sound.toString(), prefs.getString("alertSound_order", null))
        val channel = app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("allelin_trips_v" + prefs.getInt("alertChannelVersion", 1))
        assertEquals(sound, channel.sound)
        assertFalse(screen.dump(), screen.has("Стандартный звук заказа"))
        // The row's listen button (the decompiled ServiceToggleContent) plays the picked sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), ShadowMediaPlayer.MediaInfo(3_000, 0))
        screen.tap("Прослушать: Заказы")
        val preview = AlertSoundPlayer.currentPlayer!!
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(preview).state)
        screen.tap("Сбросить к стандартным звукам")
        assertEquals(null, prefs.getString("alertSound_order", null))
        assertTrue(screen.dump(), screen.has("Стандартный звук заказа"))
        screen.tap("←")
        assertEquals(null, AlertSoundPlayer.currentPlayer)
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preview).state)
    }

    /** Opens «Плавающий виджет» with or without the overlay permission and turns its switch on; services started before are skipped. Returns the screen. */
    private fun switchTheWidgetOn(canDrawOverlays: Boolean): AppScreen {
        ShadowSettings.setCanDrawOverlays(canDrawOverlays)
        loggedIn()
        val screen = launch()
        screen.tap("Ещё")
        screen.tap("Плавающий виджет")
        generateSequence { shadowOf(app as android.app.Application).nextStartedService }.count()
        screen.toggle("Показывать виджет")
        return screen
    }

    /** Job 30: switching the floating widget on (overlay permission granted) starts OrderOverlayService. */
    @Test
    fun theWidgetSwitchStartsTheOverlayService() {
        switchTheWidgetOn(canDrawOverlays = true)
        assertEquals(OrderOverlayService::class.java.name, shadowOf(app as android.app.Application).nextStartedService?.component?.className)
        assertEquals(true, prefs.getBoolean("overlayEnabled", false))
    }

    /** Job 30: «Вернуть виджет к правому краю» forgets the widget's dragged position. */
    @Test
    fun theWidgetsPositionIsReset() {
        val screen = switchTheWidgetOn(canDrawOverlays = true)
        prefs.edit().putFloat("overlayX", 0.1f).putFloat("overlayY", 0.5f).commit()
        screen.tap("Вернуть виджет к правому краю")
        assertFalse(prefs.contains("overlayX") || prefs.contains("overlayY"))
        assertTrue(screen.dump(), screen.has("Положение сброшено"))
    }

    /** Job 30's rule: without the overlay permission the widget stays off and its system page opens instead. */
    @Test
    fun withoutTheOverlayPermissionTheWidgetStaysOffAndItsSettingsOpen() {
        val screen = switchTheWidgetOn(canDrawOverlays = false)
        assertEquals(null, shadowOf(app as android.app.Application).nextStartedService)
        assertFalse(prefs.getBoolean("overlayEnabled", true))
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app as android.app.Application).nextStartedActivity?.action)
        assertTrue(screen.dump(), screen.has("Разрешите показ поверх других приложений"))
    }
}

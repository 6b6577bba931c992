package jobs

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.order.ui.CityAutoSettingSaver
import app.order.ui.DriverViewModel
import app.order.ui.ViewModelCallback
import app.update.AlertSoundPlayer
import kotlinx.coroutines.launch
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.util.DataSource
import ru.allelin.driver.OrderOverlayService
import ru.allelin.start.AppScreen

/** Jobs 25, 28, 29 and 30: the driver's settings from the «Ещё» menu. */
class SettingsJobsTest : AppTest() {
    private val prefs get() = app.getSharedPreferences("allelin", Context.MODE_PRIVATE)

    private fun AppScreen.viewModel() = ViewModelProvider(activity as ComponentActivity)[DriverViewModel::class.java]

    private fun setting(key: String) = backend.settings(phone)!![key]?.jsonPrimitive?.content

    /**
     * Job 25: a city picked from the server's list is saved with cityAuto off; the auto-city
     * setting (CityAutoSettingSaver, which no compiled screen offers) goes to the settings.
     */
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
        val vm = screen.viewModel()
        vm.viewModelScope.launch(block = CityAutoSettingSaver(vm, true))
        screen.settle(100)
        assertEquals("true", setting("cityAuto"))
    }

    /**
     * Job 28: the order-notifications switch turns the server setting off; acceptChain goes
     * through its callback (ViewModelCallback), which no compiled screen offers.
     */
    @Test
    fun orderNotificationsAndAcceptChainReachTheServerSettings() {
        val screen = signedIn()
        screen.tap("Ещё")
        screen.tap("Уведомления о заказах")
        screen.toggle("Присылать уведомление о каждом новом заказе")
        screen.settle(100)
        assertEquals(screen.dump(), "false", setting("orderNotifications"))
        ViewModelCallback(screen.viewModel(), 1).invoke(true)
        screen.settle(100)
        assertEquals("true", setting("acceptChain"))
    }

    /** Job 29: the order sound picked in «Мелодии» is stored and given to the orders channel; vibration is switched off in «Звуки». */
    @Test
    fun thePickedOrderSoundGoesToTheOrdersChannelAndVibrationIsStored() {
        loggedIn()
        val screen = launch()
        screen.tap("Ещё")
        screen.tap("Мелодии")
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
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(AlertSoundPlayer.currentPlayer!!).state)
        screen.tap("←")
        screen.tap("Звуки")
        screen.toggle("Вибрация")
        assertFalse(prefs.getBoolean("alertVibration", true))
    }

    /** Opens «Виджет поверх приложений» with or without the overlay permission and turns its switch on; services started before are skipped. Returns the screen. */
    private fun switchTheWidgetOn(canDrawOverlays: Boolean): AppScreen {
        ShadowSettings.setCanDrawOverlays(canDrawOverlays)
        loggedIn()
        val screen = launch()
        screen.tap("Ещё")
        screen.tap("Виджет поверх приложений")
        generateSequence { shadowOf(app as android.app.Application).nextStartedService }.count()
        screen.toggle("Показывать число заказов поверх других приложений")
        return screen
    }

    /** Job 30: switching the floating widget on (overlay permission granted) starts OrderOverlayService. */
    @Test
    fun theWidgetSwitchStartsTheOverlayService() {
        switchTheWidgetOn(canDrawOverlays = true)
        assertEquals(OrderOverlayService::class.java.name, shadowOf(app as android.app.Application).nextStartedService?.component?.className)
        assertEquals(true, prefs.getBoolean("overlayEnabled", false))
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

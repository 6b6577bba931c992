package ru.allelin.start

import android.app.Application
import android.app.Service
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import ru.allelin.driver.MainActivity

/**
 * The program's start: Android's part is played by Robolectric, which creates DriverApplication
 * and launches MainActivity from the launcher intent, as a phone does. Prints the screen's texts
 * and controls, saves target/screen.png, and takes commands from standard input:
 *   tap <text> | type <field>=<value> | toggle <text> | slide <text>=<value> | drag <text>=<text> | scroll [text] | allow | deny | back | show | quit
 * and the phone's and the stand-in's commands of [phoneCommand]. After each command it also prints
 * the activity intents the app started, the notifications it posted or cancelled, the floating widget's count and
 * the toasts (Phone); once the activity has finished, it says so and ends.
 * The phone's GPS gives a fix where the demo orders are (gps off|on stops and resumes it; wait <minutes>
 * lets the phone's time pass; otherwise its clock keeps the real time), and the services the app starts run.
 */
@RunWith(RobolectricTestRunner::class)
// A phone's screen: on Robolectric's own, 320×470, the AUTO offer's card covered the lists, so a finger's drag pressed the card.
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConsoleSession {
    @Test
    fun run() {
        // The stand-in backend, seeded like its main, and the app pointed at it before it starts.
        val backend = server.DriverBackend()
        val base = backend.start(0)
        val driver = server.seedDemo(backend)
        println("backend: $base, driver: $driver / driver1")
        startUpdateHost(backend)
        System.setProperty("driver.api.base", base)
        // Robolectric has created the application (and its DriverApi) before this body runs.
        app.update.DriverApi.BASE_URL = base
        val phone = RuntimeEnvironment.getApplication()
        val services = Services(phone)
        val gps = shadowOf(phone.getSystemService(LocationManager::class.java))
        var gpsOn = true
        // A fix carries its elapsed-realtime stamp, as the phone's GPS gives it: Android's min-time filter of
        // the updates the line service asks for reads it (without one, every fix after the first was dropped).
        fun fix() { if (gpsOn) gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.7558; longitude = 37.6173; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() }) }
        fix()
        // Frames wait for the phone's clock, as a phone's do; unpaused, each frame the app asked for moved the
        // clock on by itself, and an endless animation (the AUTO card's pulse) ran it minutes ahead in one settle.
        ShadowChoreographer.setPaused(true)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val screen = AppScreen(Robolectric.buildActivity(MainActivity::class.java, launch).setup().get(), realTime = true)
        val shot = File("target/screen.png")
        val device = Phone(RuntimeEnvironment.getApplication())
        device.allowUnknownApps(false)
        fun show() {
            fix()
            services.run()
            // About a second of the phone's time: a second `back` still comes within the 2 s of a double press.
            screen.settle(100)
            val open = !screen.activity.isFinishing
            if (open) print(screen.dump())
            screen.permissionRequest()?.let { println("the app asks for ${it.joinToString { p -> p.substringAfterLast('.') }}: allow | deny") }
            (device.startedIntents() + device.notificationChanges() + device.widgetChanges() + device.toasts()).forEach { println("  $it") }
            if (open) runCatching { screen.screenshot(shot) }.onSuccess { println("(screenshot: $shot)") }
        }
        show()
        println("phone and stand-in: $PHONE_COMMANDS | gps off|on | wait <minutes>")
        val input = System.`in`.bufferedReader()
        while (true) {
            print("> ")
            System.out.flush()
            val line = input.readLine()?.trim() ?: break
            val word = line.substringBefore(' ')
            val rest = line.substringAfter(' ', "").trim()
            runCatching {
                when (word) {
                    "tap" -> screen.tap(rest)
                    "type" -> screen.type(rest.substringBefore('=').trim(), rest.substringAfter('=', ""))
                    "toggle" -> screen.toggle(rest)
                    "scroll" -> screen.scroll(rest)
                    "gps" -> gpsOn = rest == "on"
                    "wait" -> repeat(rest.toInt() * 12) { fix(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)) }
                    "allow", "deny" -> screen.answerPermissions(word == "allow")
                    "photo" -> println(screen.answerPhoto())
                    "ringtone" -> println(screen.answerRingtone(rest.toInt()))
                    "slide" -> screen.slide(rest.substringBefore('=').trim(), rest.substringAfter('=', "").trim().toFloat())
                    "drag" -> screen.drag(rest.substringBefore('=').trim(), rest.substringAfter('=', "").trim())
                    "back" -> screen.back()
                    "notification", "screen", "unknown-apps", "order", "approve", "reject", "notice", "prompt", "passenger", "push", "overlay" ->
                        phoneCommand(device, backend, driver, word, rest)
                    "show", "" -> Unit
                    "quit", "exit" -> return
                    else -> println("commands: tap <text> | type <field>=<value> | toggle <text> | slide <text>=<value> | drag <text>=<text> | scroll [text] | allow | deny | back | show | quit")
                }
            }.onFailure { println("! ${it.message}") }
            show()
            // The activity has finished (Back out of the app): the phone shows its home screen.
            if (screen.activity.isFinishing) return println("the app has closed")
        }
    }
}

/**
 * The services the app starts, run as Android runs them: the first intent creates the service, each
 * intent reaches its onStartCommand, and a service that stops itself is destroyed.
 */
private class Services(private val phone: Application) {
    private val running = HashMap<String, ServiceController<Service>>()
    private var startId = 0

    fun run() {
        while (true) {
            val intent = shadowOf(phone).nextStartedService ?: return
            val name = intent.component?.className ?: continue
            runCatching {
                @Suppress("UNCHECKED_CAST")
                val service = running.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create() }
                service.withIntent(intent).startCommand(0, ++startId)
                if (shadowOf(service.get()).isStoppedBySelf) running.remove(name)?.destroy()
            }.onFailure { println("! $name: ${it.message}") }
        }
    }
}

private const val PHONE_COMMANDS =
    "notification <action> | screen off|on | unknown-apps allow|deny | order <pickup> / <dropoff>" +
        " | photo | ringtone <n> | overlay allow|deny | push <key>=<value> … | approve <phone> | reject <phone> <reason> | notice <text> | prompt <order number>" +
        " | passenger <order number> <text>"

/**
 * The phone's commands: tap a notification's action; the screen off or on (off: the person no longer
 * looks at the app); the «install unknown apps» and «over other apps» switches for the app; a push
 * with that data. And the stand-in's: a new order between two of its places, offered to the driver;
 * its people's decision on an application (approved, or refused with a reason); a notice for the drivers;
 * the driver who booked a preliminary order asked to confirm it; the passenger of an order writing into its chat.
 */
private fun phoneCommand(device: Phone, backend: server.DriverBackend, driver: String, word: String, rest: String) {
    when (word) {
        "notification" -> device.tapNotificationAction(rest)
        "screen" -> device.screen(rest == "on")
        "unknown-apps" -> device.allowUnknownApps(rest == "allow")
        "order" -> println("stand-in: order ${backend.addOrder(rest.substringBefore('/').trim(), rest.substringAfter('/').trim(), offerTo = driver)} offered to $driver")
        "overlay" -> device.allowOverlay(rest == "allow")
        "push" -> device.push(Regex("""(\S+?)=(.*?)(?=\s+\S+=|$)""").findAll(rest).associate { it.groupValues[1] to it.groupValues[2] })
        "approve" -> println(if (backend.approveRegistration(rest)) "stand-in: $rest approved" else "stand-in: no pending application of $rest")
        "reject" -> rest.substringBefore(' ').let { phone ->
            println(if (backend.refuseRegistration(phone, rest.substringAfter(' ', "").trim())) "stand-in: $phone refused" else "stand-in: no pending application of $phone")
        }
        "notice" -> println("stand-in: notice ${backend.addNotice(rest)} for all drivers")
        "prompt" -> synchronized(backend.lock) { backend.orders.values.any { "${it.number}" == rest && backend.promptPreliminary(it.id) } }.let { asked ->
            println(if (asked) "stand-in: the driver of preliminary order $rest is asked to confirm it" else "stand-in: no booked preliminary order $rest")
        }
        "passenger" -> rest.substringBefore(' ').let { number ->
            val sent = synchronized(backend.lock) { backend.orders.values.any { "${it.number}" == number && backend.clientMessage(it.id, rest.substringAfter(' ', "").trim()) } }
            println(if (sent) "stand-in: the passenger of order $number writes into its chat" else "stand-in: no order $number")
        }
    }
}

/**
 * The stand-in's update host at https://fleet-service.example (port 443, see build/start.sh),
 * serving the release the build made (target/update/driver-2.apk: versionCode 2, "1.1").
 */
private fun startUpdateHost(backend: server.DriverBackend) {
    runCatching {
        backend.startUpdateHost()
        backend.registerApk(File("target/update/driver-2.apk").readBytes(), 2, "1.1")
    }.onSuccess { println("update host: $it") }.onFailure { println("update host not started: $it") }
}

object Console {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(ConsoleSession::class.java)
        result.failures.forEach { println(it.trace) }
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }
}

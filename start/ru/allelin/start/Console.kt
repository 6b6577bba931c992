package ru.allelin.start

import android.app.Application
import android.app.Service
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import java.io.File
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.GraphicsMode
import ru.allelin.driver.MainActivity

/**
 * The program's start: Android's part is played by Robolectric, which creates DriverApplication
 * and launches MainActivity from the launcher intent, as a phone does. Prints the screen's texts
 * and controls, saves target/screen.png, and takes commands from standard input:
 *   tap <text> | type <field>=<value> | toggle <text> | scroll [text] | allow | deny | back | show | quit
 * The phone's GPS gives a fix where the demo orders are, and the services the app starts run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConsoleSession {
    @Test
    fun run() {
        // The stand-in backend, seeded like its main, and the app pointed at it before it starts.
        val backend = server.DriverBackend()
        val base = backend.start(0)
        println("backend: $base, driver: ${server.seedDemo(backend)} / driver1")
        System.setProperty("driver.api.base", base)
        // Robolectric has created the application (and its DriverApi) before this body runs.
        app.update.DriverApi.BASE_URL = base
        val phone = RuntimeEnvironment.getApplication()
        val services = Services(phone)
        val gps = shadowOf(phone.getSystemService(LocationManager::class.java))
        fun fix() = gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.7558; longitude = 37.6173; time = System.currentTimeMillis() })
        fix()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val screen = AppScreen(Robolectric.buildActivity(MainActivity::class.java, launch).setup().get())
        val shot = File("target/screen.png")
        fun show() {
            fix()
            services.run()
            screen.settle(150)
            print(screen.dump())
            screen.permissionRequest()?.let { println("the app asks for ${it.joinToString { p -> p.substringAfterLast('.') }}: allow | deny") }
            runCatching { screen.screenshot(shot) }.onSuccess { println("(screenshot: $shot)") }
        }
        show()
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
                    "allow", "deny" -> screen.answerPermissions(word == "allow")
                    "back" -> screen.back()
                    "show", "" -> Unit
                    "quit", "exit" -> return
                    else -> println("commands: tap <text> | type <field>=<value> | toggle <text> | scroll [text] | allow | deny | back | show | quit")
                }
            }.onFailure { println("! ${it.message}") }
            show()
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

object Console {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(ConsoleSession::class.java)
        result.failures.forEach { println(it.trace) }
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }
}

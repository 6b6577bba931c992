package ru.allelin.start

import android.content.Intent
import java.io.File
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.allelin.driver.MainActivity

/**
 * The program's start: Android's part is played by Robolectric, which creates DriverApplication
 * and launches MainActivity from the launcher intent, as a phone does. Prints the screen's texts
 * and controls, saves target/screen.png, and takes commands from standard input:
 *   tap <text> | type <field>=<value> | slide <text>=<value> | back | show | quit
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
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val screen = AppScreen(Robolectric.buildActivity(MainActivity::class.java, launch).setup().get())
        val shot = File("target/screen.png")
        fun show() {
            screen.settle(150)
            print(screen.dump())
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
                    "slide" -> screen.slide(rest.substringBefore('=').trim(), rest.substringAfter('=', "").trim().toFloat())
                    "back" -> screen.back()
                    "show", "" -> Unit
                    "quit", "exit" -> return
                    else -> println("commands: tap <text> | type <field>=<value> | slide <text>=<value> | back | show | quit")
                }
            }.onFailure { println("! ${it.message}") }
            show()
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

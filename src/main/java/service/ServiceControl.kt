package service

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import ru.allelin.driver.LineService

/** Starts and stops [LineService], the «На линии» foreground service. */
object ServiceControl {
    @JvmStatic
    fun start(context: Context) {
        ContextCompat.startForegroundService(context, Intent(context, LineService::class.java))
    }

    /** LineService stops itself on the `ru.allelin.driver.LINE_STOP` action. */
    @JvmStatic
    fun stop(context: Context) {
        context.startService(Intent(context, LineService::class.java).setAction("ru.allelin.driver.LINE_STOP"))
    }
}

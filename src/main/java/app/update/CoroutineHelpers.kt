package app.update

import android.content.SharedPreferences
import java.io.Closeable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Helpers the decompiled coroutine bodies call. */
object CoroutineHelpers {
    /**
     * Closes [closeable] after a block that ended with [cause] (null on success). A failure to
     * close is added to [cause] rather than replacing it.
     */
    /**
     * Throws [error] as it is; for Java callers that rethrow a caught Throwable, as Kotlin code
     * does without declaring it.
     */
    @JvmStatic
    fun rethrow(error: Throwable): RuntimeException = throw error

    @JvmStatic
    fun closeFinally(closeable: Closeable?, cause: Throwable?) {
        if (closeable == null) return
        if (cause == null) {
            closeable.close()
        } else {
            try {
                closeable.close()
            } catch (closeError: Throwable) {
                cause.addSuppressed(closeError)
            }
        }
    }

    /**
     * The value stored under [key] in [preferences] (null when either is missing), read off the
     * main thread; [receiver] is the caller (PreferencesContinuation keeps it across the suspension).
     */
    @JvmStatic
    suspend fun loadPreferences(receiver: Any?, key: String?, preferences: SharedPreferences?): Any? =
        withContext(Dispatchers.IO) { if (key == null) null else preferences?.all?.get(key) }
}


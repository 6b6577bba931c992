package app.update

import java.io.Closeable

/** Helpers the decompiled coroutine bodies call. */
object CoroutineHelpers {
    /**
     * Closes [closeable] after a block that ended with [cause] (null on success). A failure to
     * close is added to [cause] rather than replacing it.
     */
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
}

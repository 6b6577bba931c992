/*
 * Adds one to counter each second while waiting is running; a null waiting ends the loop at once.
 */
package app.order.ui

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay
import ru.allelin.core.Waiting

suspend fun waitingProgressLoop(waiting: Waiting?, counter: MutableIntState) {
    while (true) {
        if (waiting?.running != true) break
        delay(1_000)
        counter.intValue = counter.intValue + 1
    }
}

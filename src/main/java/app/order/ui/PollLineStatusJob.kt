/*
 * Forces a location send through LineService every 15 seconds for as long as the given scope stays
 * active.
 */
package app.order.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import ru.allelin.driver.LineService

internal class PollLineStatusJob(private val lineService: LineService) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            lineService.sendLocation(force = true)
            delay(15_000)
        }
    }
}

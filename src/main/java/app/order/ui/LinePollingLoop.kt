package app.order.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import ru.allelin.driver.LineService

/** Раз в 10 с обновляем данные сервиса линии, пока текущая корутина активна. */
private suspend fun CoroutineScope.runLinePolling(lineService: LineService) {
    while (isActive) {
        lineService.refreshOrders()
        // The first refresh runs at once; each later one comes 10 000 ms after the previous
        // refresh.
        delay(10_000)
    }
}

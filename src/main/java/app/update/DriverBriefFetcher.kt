package app.update

import kotlinx.coroutines.CoroutineScope
import ru.allelin.core.VoPushService
import ru.allelin.driver.DriverApplication

/**
 * Загружает URL фото водителя по заказу [orderId]; null, если приложение
 * не отдаёт API или запрос не удался.
 */
class DriverBriefFetcher(
    private val context: VoPushService,
    private val orderId: String,
) {
    suspend fun CoroutineScope.fetchPhotoUrl(): String? {
        // Returns null without a request when the application does not provide the API.
        val app = context.applicationContext as? ApiProvider ?: return null
        val api = (app as DriverApplication).api
        // Any exception from the request, or a missing driver, yields null.
        return runCatching { api.getClientOrder(orderId).driver?.photoUrl }.getOrNull()
    }
}

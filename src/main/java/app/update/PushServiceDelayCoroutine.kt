package app.update

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import ru.allelin.core.VoPushService

/** Запускает [DriverBriefFetcher] с тайм-аутом 2500 мс. */
class PushServiceDelayCoroutine(private val service: VoPushService, private val tag: String) :
    suspend (CoroutineScope) -> String? {
    /** The photo URL from [DriverBriefFetcher]; null when the fetch gives none or takes longer than 2500 ms. */
    override suspend fun invoke(scope: CoroutineScope): String? =
        withTimeoutOrNull(2500L) { with(DriverBriefFetcher(service, tag)) { fetchPhotoUrl() } }
}

/*
 * Sends one boolean setting to the server as a JSON object with a single key, then refreshes
 * everything; SaveSettingCoroutine wraps this as a block that can be launched.
 */
package app.order.ui

internal suspend fun saveSettingCoroutine(
    viewModel: DriverViewModel,
    settingKey: String,
    enabled: Boolean
): Unit {
    val result = runCatching {
        // For settingKey "sound" and enabled true the payload is {"sound":true}; the key is
        // inserted exactly as given.
        val requestPayload = """{"${settingKey}":${enabled}}"""
        viewModel.api.updateSettings(requestPayload)
        viewModel.refreshAll(myLocationRequested = false)
    }
    // An error from either the update or the refresh ends up here.
    result.exceptionOrNull()?.let { error ->
        viewModel.setSosText(error.message ?: "Настройка не сохранилась")
    }
}

/** The block that ViewModelCallback launches to save one server setting (see [saveSettingCoroutine]). */
class SaveSettingCoroutine(
    private val viewModel: DriverViewModel,
    private val settingKey: String,
    private val enabled: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = saveSettingCoroutine(viewModel, settingKey, enabled)
}

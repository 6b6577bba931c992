package app.order.ui

internal suspend fun saveSettingCoroutine(
    viewModel: DriverViewModel,
    settingKey: String,
    enabled: Boolean
): Unit {
    // A failed update or refresh is reported through the SOS text instead of being thrown.
    val result = runCatching {
        val requestPayload = """{"${settingKey}":${enabled}}"""
        viewModel.api.updateSettings(requestPayload)
        viewModel.refreshAll(myLocationRequested = false)
    }
    result.exceptionOrNull()?.let { error ->
        viewModel.setSosText(error.message ?: "Настройка не сохранилась")
    }
}

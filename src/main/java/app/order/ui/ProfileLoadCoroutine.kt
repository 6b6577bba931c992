/*
 * Loads the profile with retries. On success it stores the profile, clears sessionRunning when
 * pausedAt is set, reapplies muted categories and clears a connection-error screen. On failure it
 * shows the error only while no profile has been loaded.
 */
package app.order.ui

internal suspend fun DriverViewModel.loadProfileState() {
    val fail = "Нет связи"
    runWithRetry { apiService.getProfile() }
        .onSuccess { profileData ->
            profile = profileData
            if (profileData.pausedAt != null) {
                sessionRunning = false
            }
            applyMutedCategoriesForOrder(this)
            // Only these two exact texts are cleared, so any other screen survives a successful
            // reload.
            if (currentScreen == fail ||
                currentScreen ==
                "Нет связи с сервером. Проверьте интернет"
            ) {
                currentScreen = ""
            }
        }.onFailure { cause ->
            if (profile == null) {
                // A failure with a null message shows fail instead.
                currentScreen = cause.message ?: fail
            }
        }
}

/** The block that LaunchCoroutine launches to load the profile (see [loadProfileState]). */
class ProfileLoadCoroutine(
    private val viewModel: DriverViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.loadProfileState()
}

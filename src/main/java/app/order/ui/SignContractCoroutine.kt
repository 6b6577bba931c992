/*
 * Fetches the contract, stores the returned profile and sets contractMessage to a success or error
 * text. sessionExpired is held true during the request.
 */
package app.order.ui

internal suspend fun DriverViewModel.signContract() {
    sessionExpired = true
    contractMessage = ""
    val result = runCatching { api.getContract() }
    if (result.isSuccess) {
        setProfile(result.getOrThrow())
        contractMessage = "Договор заключён"
    }
    result.exceptionOrNull()?.let { contractMessage = it.message ?: "Не удалось заключить договор" }
    sessionExpired = false
}

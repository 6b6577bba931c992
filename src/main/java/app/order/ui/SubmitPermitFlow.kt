/*
 * Saves a permit number and an optional normalized expiry date taken from the comment field as a
 * JSON profile update, then reloads the profile if the save worked. The city-filter flag brackets
 * the work, and the search text is reset at the start and then carries the status message.
 */
package app.order.ui

import java.util.regex.Pattern

suspend fun submitPermitFlow(viewModel: DriverViewModel, permitNumber: String) {
    viewModel.setCityFilterOn(true)
    viewModel.setSearchText("")
    val expiresAt = viewModel.getComment().value.trim()
    // Splits on dot, dash or slash; "05.11.2026" gives 05, 11, 2026 and becomes 2026-11-05, while
    // "2026-11-05" fails the first test and matches the pattern.
    val parts = expiresAt.split(".", "-", "/").map { it.trim() }

    // Accepts DD.MM.YYYY-like input and turns it into YYYY-MM-DD, or takes an ISO date as is
    var normalizedExpiresAt = ""
    if (parts.size == 3 && parts[0].length == 2) {
        normalizedExpiresAt = "${parts[2]}-${parts[1].takeLast(2)}-${parts[0].takeLast(2)}"
    } else if (Pattern.matches("\\d{4}-\\d{2}-\\d{2}", expiresAt)) {
        normalizedExpiresAt = expiresAt
    }

    val stringBuilder = StringBuilder("{\"permitNumber\":")
    stringBuilder.append(DriverViewModel.toQuotedString(viewModel, permitNumber))
    // An unparseable or empty date leaves the key out of the body.
    if (normalizedExpiresAt.isNotEmpty()) {
        stringBuilder.append(",\"permitExpiresAt\":")
        stringBuilder.append(DriverViewModel.toQuotedString(viewModel, normalizedExpiresAt))
    }
    stringBuilder.append("}")
    val json = stringBuilder.toString()

    val result = runCatching {
        viewModel.getApi().updateProfile(json)
    }

    if (result.isSuccess) {
        // A failed reload is ignored; the permit still counts as sent.
        runCatching { viewModel.getApi().getProfile() }.onSuccess { profile ->
            viewModel.setProfile(profile)
        }
        viewModel.setSearchText("Разрешение отправлено на проверку")
    } else {
        viewModel.setSearchText(result.exceptionOrNull()?.message ?: "Не удалось сохранить разрешение")
    }
    viewModel.setCityFilterOn(false)
}

/** The block that ScreenActions (kind 2) launches to save the permit (see [submitPermitFlow]). */
class SubmitPermitFlow(
    private val viewModel: DriverViewModel,
    private val permitNumber: String,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = submitPermitFlow(viewModel, permitNumber)
}

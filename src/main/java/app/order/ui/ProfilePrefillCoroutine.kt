/*
 * Copies profile permit data into driver form fields, but only when a field is blank, so text the
 * user entered is never overwritten.
 */
package app.order.ui

import ru.allelin.core.Profile

internal fun prefillFromProfile(viewModel: DriverViewModel, profile: Profile?) {
    if (viewModel.stationName.value.isBlank()) {
        val permitStation = profile?.permitNumber
        if (!permitStation.isNullOrBlank()) viewModel.stationName.value = permitStation
    }
    if (viewModel.comment.value.isBlank()) {
        val expiresRaw = profile?.permitExpiresAt
        if (!expiresRaw.isNullOrBlank()) {
            val datePart = expiresRaw.take(10)
            val parts = datePart.split("-")
            // Three hyphen-separated parts are reversed and joined with dots; any other shape
            // keeps the ten-character prefix as is.
            viewModel.comment.value = if (parts.size == 3) "${parts[2]}.${parts[1]}.${parts[0]}" else datePart
        }
    }
}

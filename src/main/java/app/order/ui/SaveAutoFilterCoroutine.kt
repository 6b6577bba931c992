/*
 * Saves the auto filter to the server settings, then reloads the profile. autoFilterLocked is held
 * while it runs, and any error message is written to sosText.
 */
package app.order.ui

import ru.allelin.core.AutoFilterDoc
import app.update.OrderUtils

internal suspend fun DriverViewModel.saveAutoFilter(doc: AutoFilterDoc) {
    autoFilterLocked.value = true
    sosText = ""
    try {
        val encoded = OrderUtils.json.encodeToString(AutoFilterDoc.serializer(), doc)
        val saveToProfile = false
        // The filter is first encoded to JSON and then sent as a quoted string value of
        // "autoFilter".
        api.updateSettings("""{"autoFilter":${encoded.toQuotedString()}}""")
        setProfile(api.getProfile())
        // The filter is re-read from the fetched profile, so the state matches what the server
        // stored.
        autoFilterDoc = OrderUtils.parseFilterDoc(currentProfile()?.autoFilter)
        if (saveToProfile) setCurrentRoute(profileScreen.value)
    } catch (e: Throwable) {
        sosText = e.message ?: "Фильтр не сохранился"
    }
    autoFilterLocked.value = false
}

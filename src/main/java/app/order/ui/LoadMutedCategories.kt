/*
 * Loads the muted category set for the current profile from prefs, skipping repeat loads for the
 * same profile.
 */
package app.order.ui

internal fun DriverViewModel.loadMutedCategories() {
    val p = profile ?: return
    val pid = p.id?.takeIf { it.isNotBlank() } ?: return
    loadCategoryOrder(pid)
    val key = "mutedCategories:$pid"
    // Category order reloads on every call, but the muted set reloads only when the profile
    // changes.
    if (key == lastCategoryKey) return
    lastCategoryKey = key
    // Per-profile key first, then the shared key
    filterCategories.value = prefs.getStringSet(key, null)?.toSet()
        ?: prefs.getStringSet("mutedCategories", null)?.toSet()
        ?: emptySet()
}

/*
 * Loads the category order for the profile's phone, then sets filterCategories from the
 * muted-category set stored under a per-phone preference key, falling back to the shared key and
 * then to an empty set.
 */
package app.order.ui

internal suspend fun applyMutedCategoriesForOrder(viewModel: DriverViewModel) {
    viewModel.loadCategoryOrder(viewModel.profile?.phone.orEmpty())
    val phone = viewModel.profile?.phone ?: ""
    val stored = "mutedCategories"
    val perProfileKey =
        if (phone.isNotBlank()) "$stored:$phone" else stored
    // The same key as the last run returns early and leaves filterCategories as it is.
    if (perProfileKey == viewModel.lastCategoryKey) {
        return
    }
    viewModel.lastCategoryKey = perProfileKey
    val resolvedCategories =
        viewModel.prefs.getStringSet(perProfileKey, null)
            ?: viewModel.prefs.getStringSet(stored, null)
            ?: emptySet()
    viewModel.filterCategories.value = resolvedCategories.toSet()
}

/*
 * After a 350 ms pause, searches for places near the profile's coordinates, or else the order's
 * pickup point, and publishes up to five results with non-blank addresses.
 */
package app.order.ui

import kotlinx.coroutines.delay
import ru.allelin.core.Order

suspend fun fetchPlaceSuggestions(
    viewModel: DriverViewModel,
    orderData: Order,
    selectedPointId: String,
    pointText: String
) {
    delay(350)
    runCatching {
        viewModel.api.searchPlaces(
            query = pointText,
            lat = viewModel.currentProfile()?.lat ?: orderData.pickupLat,
            lng = viewModel.currentProfile()?.lng ?: orderData.pickupLng,
        )
    }.onSuccess { places ->
        if (viewModel.filterSearch.value == pointText) {
            viewModel.filterList.value = places
                .filter { place -> place.address.isNotBlank() }
                .take(5)
        }
    }.onFailure { error ->
        if (viewModel.filterSearch.value == pointText) {
            viewModel.showError(error.message ?: "Подсказки адресов недоступны")
        }
    }
    // Runs after success and failure alike, so the searching flag always clears.
    viewModel.isSearching.value = false
}

/*
 * Click handler for one city, chosen by kind: 0 sets the city as the "along" filter's destination,
 * 1 adds or removes the city name in the edited filter's zones, and any other value selects the
 * city.
 */
package app.order.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.allelin.core.City

class CityAction(
    private val viewModel: DriverViewModel,
    private val city: City,
    private val kind: Int
) : () -> Unit {
    override operator fun invoke() {
        when (kind) {
            0 -> {
                viewModel.applyAutoFilter(
                    viewModel.autoFilterDoc.copy(
                        filters = viewModel.autoFilterDoc.filters.map {
                            // Only the "along" filter takes the city's name and coordinates, other
                            // filters pass through unchanged, and "along" becomes the active
                            // filter.
                            if (it.id == "along") {
                                it.copy(destName = city.name, destLat = city.lat, destLng = city.lng)
                            } else {
                                it
                            }
                        },
                        activeId = "along"
                    )
                )
                // Opens the filters screen once the filter is applied.
                viewModel.setCurrentRoute("filters")
            }
            1 -> {
                val cityName = city.name
                // Nothing happens when no filter is being edited (the value is null).
                viewModel.autoFilter.value?.let { editor ->
                    viewModel.setAutoFilter(
                        editor.copy(
                            zones = if (editor.zones.contains(cityName)) {
                                editor.zones - cityName
                            } else {
                                editor.zones + cityName
                            }
                        )
                    )
                }
            }
            else -> {
                val cityName = city.name
                // Runs selectCity in a coroutine in the view model's scope, so the click returns
                // at once.
                viewModel.viewModelScope.launch {
                    viewModel.selectCity(cityName)
                }
            }
        }
    }
}

/*
 * Draws one city row: section 0 offers setting the city as a destination, and any other section
 * shows a button that selects it.
 */
package app.order.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ru.allelin.core.City
import widgets.AlertButton

@Composable
fun CityItemContent(
    section: Int,
    cities: ArrayList<City>,
    viewModel: DriverViewModel,
    index: Int
) {
    val city = cities[index]
    if (section == 0) {
        val title = city.name
        // Remembered per viewModel and city, so recomposition reuses the same action.
        val clickAction = remember(viewModel, city) { CityAction(viewModel, city, 0) }
        filterOptionRow(title, "Назначить целью", clickAction)
    } else {
        val title = city.name
        // Marks the row whose name equals the profile's city.
        val subtitle = if (city.name == viewModel.getProfile()?.cityName) "Сейчас выбран" else null
        val confirmAction = remember(viewModel, city) { CityAction(viewModel, city, 2) }
        AlertButton(title, subtitle, confirmAction)
    }
}

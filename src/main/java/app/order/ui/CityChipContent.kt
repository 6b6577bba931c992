/*
 * Two composables that each draw one list entry by index: a city row whose subtitle shows whether
 * the filter's zones already hold that city name, and a group header around an order row.
 */
package app.order.ui

import ru.allelin.core.AutoFilter
import ru.allelin.core.City
import ru.allelin.core.Order

@androidx.compose.runtime.Composable
fun CityChipContent(cities: List<City>, f: AutoFilter?, vm: DriverViewModel, index: Int) {
    val item = cities[index]
    // A null filter or null zones yields false, so every city then reads as not selected.
    val active = f?.zones?.contains(item.name) == true
    filterOptionRow(
        title = item.name,
        subtitle = if (active) "Выбрано" else "Нажмите, чтобы добавить",
        onClick = CityAction(vm, item, 1)
    )
}

@androidx.compose.runtime.Composable
fun CityGroupContent(cities: List<CityGroup>, tariffs: List<Order>, vm: DriverViewModel, index: Int) {
    val item = cities[index]
    SectionHeader {
        OrderRowContent(item, tariffs, vm)
    }
}

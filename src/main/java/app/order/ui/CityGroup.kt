package app.order.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.chat.ColorPalette
import ru.allelin.core.City
import ru.allelin.core.Order

/** Cities under one [name] (a region), as the city lists group them (CityGroupContent). */
data class CityGroup(val name: String, val cities: List<City>)

/** A header over the [content] of a list section. */
@Composable
fun SectionHeader(content: @Composable () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(top = 12.dp, bottom = 4.dp)) { content() }
}

/**
 * A [group]'s row: its name over its cities, with the number of [orders] whose trip zone is one of
 * them.
 */
@Composable
fun OrderRowContent(group: CityGroup, orders: List<Order>, viewModel: DriverViewModel) {
    val names = group.cities.map { it.name }
    val count = orders.count { it.tripZone in names }
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(group.name, style = MaterialTheme.typography.titleMedium)
            if (names.isNotEmpty()) Text(names.joinToString(", "), color = SecondaryTextColor, style = MaterialTheme.typography.bodySmall)
        }
        if (count > 0) Text("$count", color = ColorPalette.Accent, style = MaterialTheme.typography.titleMedium)
    }
}

/**
 * The header of the screen the driver is on: the [route]'s name, the number of orders it holds
 * ([count]) and of unread notices ([noticeCount]), and how often it refreshes ([pollIntervalMs]);
 * a tap runs [onClick].
 */
@Composable
fun SectionHeader(route: String, onClick: () -> Unit, count: Int, pollIntervalMs: Long, noticeCount: Int) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.weight(1f)) {
            Text(route, style = MaterialTheme.typography.titleMedium)
            Text("Обновление раз в ${pollIntervalMs / 1000} с", color = SecondaryTextColor, style = MaterialTheme.typography.bodySmall)
        }
        if (count > 0) countBadge(count, Modifier.padding(start = 6.dp))
        if (noticeCount > 0) countBadge(noticeCount, Modifier.padding(start = 6.dp))
    }
}

/*
 * Draws the AUTO order-filter screens in Compose and switches between them by the view model's
 * current route. renderFilterScreen loads the city list and picks one screen. The list screen
 * activates, opens or deletes filters; the editor keeps the name and three numeric limits as local
 * text state keyed by the draft's id. That text reaches the view model only through buildFilter,
 * which copies the draft with the typed values whenever zones are opened or a toggle flips, so
 * unsaved input survives the draft being replaced. Add, save and delete are disabled while
 * autoFilterLocked is true.
 */
@file:JvmName("FilterScreensKt")

package app.order.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import ru.allelin.core.AutoFilter
import ru.allelin.core.City
import app.order.filterColors
import app.ui.chat.ColorPalette
import app.update.AlertButton
import app.update.PrimaryButton
import app.ui.components.AppTextField as SearchField

/**
 * Screens for choosing, editing and explaining the AUTO order filters.
 */

val orderSecondaryText = ColorPalette.secondaryText

/**
 * Entry point for every filter route; it picks exactly one screen per composition.
 */
@Composable
fun renderFilterScreen(viewModel: DriverViewModel) {
    // The destination and zone lists pick from the server's cities.
    LaunchedEffect(Unit) { runCatching { viewModel.api.getCities() }.onSuccess { viewModel.cities.value = it } }
    // Any route value not listed here, including plain "filter", falls through to the filter list,
    // so a new route must be added here or it will show the list.
    when (viewModel.currentRoute()) {
        "filter-default" -> DefaultFilterContent(viewModel)
        "filter-dest" -> DestinationContent(viewModel)
        "filter-edit" -> FilterEditContent(viewModel)
        "filter-about" -> AboutAutoContent(viewModel)
        "filter-zones" -> ZonesContent(viewModel)
        else -> FilterListContent(viewModel)
    }
}

/**
 * Shared tappable row with a title, a subtitle and a trailing arrow. The click covers the whole
 * column, including the horizontal padding and the divider, not just the text.
 */
@Composable
fun filterOptionRow(title: String, subtitle: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1 gives the text column all width left after the fixed-size arrow, so long
            // titles wrap instead of pushing the arrow off screen.
            Column(modifier = Modifier.weight(1f)) {
                Text(title, style = MaterialTheme.typography.titleMedium)
                Text(subtitle, color = Color(0xFF2EC4B6), style = MaterialTheme.typography.bodyMedium)
            }
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = orderSecondaryText)
        }
        HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
    }
}

/**
 * Static help screen; its only action is the header button, which goes back.
 */
@Composable
fun AboutAutoContent(viewModel: DriverViewModel) {
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        AlertButton("Что такое AUTO", onClick = viewModel::back)
        Text(
            "AUTO сам назначает ближайший заказ, если до подачи не больше 3 км, координаты свежие и заказ проходит фильтр с галочкой. Межгород, пригород, цена, километраж и зоны «Куда» задаются в фильтре. Если ничего не подошло, заказ остаётся в эфире — его можно взять вручную.",
            modifier = Modifier.padding(top = 8.dp),
        )
    }
}

/**
 * One row of the filter list. The parent decides what a tap does through onSelect and what
 * deletion does through onDelete; this function only draws the row and decides which parts to
 * show.
 */
@Composable
fun filterItem(
    filter: ru.allelin.core.AutoFilter,
    selected: Boolean,
    onSelect: () -> Unit,
    onDelete: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onSelect)
            .padding(horizontal = 16.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // filter.color must be a string that android.graphics.Color.parseColor accepts;
            // otherwise parseColor throws while composing and the row cannot be drawn.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(Color(android.graphics.Color.parseColor(filter.color))),
                contentAlignment = Alignment.Center,
            ) {
                // The check mark for the selected filter takes priority, so a selected "along"
                // filter shows the check, not the home icon.
                if (selected) {
                    Icon(Icons.Outlined.Check, contentDescription = "Выбран", tint = Color.White)
                } else if (filter.kind == "along") {
                    Icon(Icons.Outlined.Home, contentDescription = null, tint = Color.White)
                }
            }
            Column(modifier = Modifier.weight(1f).padding(horizontal = 12.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f, fill = false) lets a long name shrink and wrap while still
                    // leaving room for the badge next to it.
                    Text(
                        filter.name,
                        modifier = Modifier.weight(1f, fill = false),
                        style = MaterialTheme.typography.titleMedium,
                    )
                    if (filter.kind == "along") {
                        Text(
                            "Новое",
                            modifier = Modifier
                                .padding(start = 8.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .background(Color(0xFFE23B3B))
                                .padding(horizontal = 6.dp, vertical = 2.dp),
                            color = Color.White,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                }
                // "along" filters show their destination; the others show zones or the minimum price.
                var subtitle = filter.destName
                // An "along" filter with a destination keeps destName as is. Only a null or blank
                // destName is replaced with the prompt text.
                if (filter.kind == "along" && subtitle.isNullOrBlank()) {
                    subtitle = "Укажите, куда поедете"
                } else if (filter.kind != "along") {
                    val zones = filter.zones
                    subtitle = if (zones.isNotEmpty()) {
                        zones.joinToString(", ")
                    } else {
                        filter.minPrice?.let { "от $it ₽" }
                    }
                }
                // A null or blank subtitle leaves out the second text line, so the row is only as
                // tall as the name.
                if (!subtitle.isNullOrBlank()) {
                    Text(subtitle, color = orderSecondaryText, style = MaterialTheme.typography.bodyMedium)
                }
            }
            // Built-in filters can be deleted only when they are of kind "along"; user-made
            // filters can always be deleted.
            if (!filter.builtin || filter.kind == "along") {
                IconButton(onClick = onDelete) {
                    Icon(Icons.Outlined.Delete, contentDescription = null)
                }
            }
        }
        HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
    }
}

/**
 * Lets the user mark one filter as the default; the note above the list says the choice applies
 * the next time AUTO is entered.
 */
@Composable
fun DefaultFilterContent(viewModel: DriverViewModel) {
    Column(modifier = Modifier.fillMaxSize()) {
        Box(modifier = Modifier.padding(horizontal = 8.dp)) {
            AlertButton("Фильтр по умолчанию", onClick = viewModel::back)
        }
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            Text(
                "Он включится в следующий раз, когда вы выйдете в AUTO.",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                color = orderSecondaryText,
            )
            // Each row's subtitle compares the filter id with defaultId, so exactly the matching
            // filter reads as the current default. If no id matches, every row offers to become
            // the default.
            viewModel.autoFilterDoc().filters.forEach { filter ->
                filterOptionRow(
                    title = filter.name,
                    subtitle = if (filter.id == viewModel.autoFilterDoc().defaultId) "Сейчас по умолчанию" else "Сделать по умолчанию",
                    onClick = AutoFilterAction(viewModel, filter, 1),
                )
            }
        }
    }
}

/**
 * Lets the user search the city list and pick the destination of an "along" filter.
 */
@Composable
fun DestinationContent(viewModel: DriverViewModel) {
    // The query lives only in this composition, so it starts empty each time the screen is opened.
    val query = remember { mutableStateOf("") }
    // Entries whose name contains the query, ignoring case, are listed; an empty query lists all.
    val cities = viewModel.orderList().filter { it.name.contains(query.value, ignoreCase = true) }
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        AlertButton("Куда поедете", onClick = viewModel::back)
        Text(
            "Попутный заказ — тот, чей конечный адрес лежит по пути в этот город. Подача всё равно не дальше 3 км.",
            modifier = Modifier.padding(bottom = 8.dp),
            color = orderSecondaryText,
        )
        SearchField(query.value, { query.value = it }, "Город")
        // weight(1f) makes the list take the height left under the header, note and search field,
        // so it scrolls inside that space. The filtered list is copied into an ArrayList before it
        // is handed to ListSectionContent.
        LazyColumn(modifier = Modifier.weight(1f).padding(top = 8.dp), content = ListSectionContent(ArrayList(cities), viewModel, 0))
    }
}

/**
 * Editor for the current draft filter. Text fields keep their own string state; the draft itself
 * changes only through the view model.
 */
@Composable
fun FilterEditContent(viewModel: DriverViewModel) {
    // With no draft the function returns before drawing anything, which leaves this route blank.
    val filter = viewModel.autoFilter.value ?: return
    // Keying remember on filter.id keeps typed text while the draft is replaced by a copy with the
    // same id, such as after a toggle. A draft with a different id resets all four fields to its
    // stored values.
    val name = remember(filter.id) { mutableStateOf(filter.name) }
    // A null limit shows as an empty field, and buildFilter turns an empty field back into null,
    // so unset limits stay unset after a round trip.
    val minPrice = remember(filter.id) { mutableStateOf(filter.minPrice?.toString().orEmpty()) }
    val maxCityKm = remember(filter.id) { mutableStateOf(filter.maxCityKm?.toString().orEmpty()) }
    val maxIntercityKm = remember(filter.id) { mutableStateOf(filter.maxIntercityKm?.toString().orEmpty()) }
    // imePadding on the outer column, with the weighted scroll area inside, keeps the Save button
    // above the on-screen keyboard.
    Column(modifier = Modifier.fillMaxSize().imePadding()) {
        Box(modifier = Modifier.padding(horizontal = 8.dp)) {
            AlertButton("Новый фильтр", onClick = viewModel::back)
        }
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
        ) {
            OutlinedTextField(
                name.value,
                { name.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Название") },
                singleLine = true,
            )
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                filterColors.forEach { color ->
                    Box(
                        modifier = Modifier
                            .size(36.dp)
                            .clip(CircleShape)
                            .background(Color(android.graphics.Color.parseColor(color)))
                            .clickable {
                                // Each swatch click passes the current text states along with the
                                // colour, so the colour change can carry the unsaved name and
                                // limits with it.
                                FilterOrCameraAction(viewModel, color, filter, name, minPrice, maxCityKm, maxIntercityKm).invoke()
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        // The check marks the swatch whose string equals the draft's colour
                        // exactly; a colour not in filterColors leaves every swatch unmarked.
                        if (filter.color == color) {
                            Icon(
                                Icons.Outlined.Check,
                                contentDescription = "Цвет",
                                modifier = Modifier.size(18.dp),
                                tint = Color.White,
                            )
                        }
                    }
                }
            }
            // An empty zone list is shown as the "all directions" label rather than an empty
            // subtitle.
            val destinations = if (filter.zones.isEmpty()) listOf("Все направления") else filter.zones
            filterOptionRow("Зоны «Куда»", destinations.joinToString(", ")) {
                // The draft handed to the zones screen is rebuilt from the text fields first, so
                // typed values are not lost on the way there.
                viewModel.openZones(filter.buildFilter(name, minPrice, maxCityKm, maxIntercityKm))
            }
            labeledTextField("Минимальная цена", minPrice.value) { minPrice.value = it }
            labeledTextField("Максимальное расстояние по городу, км", maxCityKm.value) { maxCityKm.value = it }
            labeledTextField("Максимальное расстояние по межгороду, км", maxIntercityKm.value) { maxIntercityKm.value = it }
            // The switch shows the draft's stored flag. A flip sends a rebuilt copy of the draft
            // with only that flag changed, together with the current text values.
            labeledToggle("Получать заказы по межгороду", "Все направления", filter.intercity) { checked ->
                viewModel.updateFilterDraft(
                    filter.buildFilter(name, minPrice, maxCityKm, maxIntercityKm).copy(intercity = checked),
                )
            }
            labeledToggle("Получать заказы по пригороду", "Все направления, без учёта зон «Куда»", filter.suburban) { checked ->
                viewModel.updateFilterDraft(
                    filter.buildFilter(name, minPrice, maxCityKm, maxIntercityKm).copy(suburban = checked),
                )
            }
            // Only user-made filters get a delete button here; the button stays visible but
            // disabled while the filter is locked.
            if (!filter.builtin) {
                TextButton(
                    onClick = viewModel::deleteFilterDraft,
                    enabled = !viewModel.autoFilterLocked.value,
                ) {
                    Text("Удалить фильтр")
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        val save = FilterActionRunnable(
            viewModel, filter, name as MutableState<Any?>, minPrice as MutableState<Any?>,
            maxCityKm as MutableState<Any?>, maxIntercityKm as MutableState<Any?>, 1,
        )
        // Save is disabled, not hidden, while autoFilterLocked is true.
        PrimaryButton(
            "Сохранить",
            save,
            Modifier.padding(16.dp),
            !viewModel.autoFilterLocked.value,
        )
    }
}

/**
 * Main filter list: pick the active filter, open settings, the default-filter screen or the AUTO
 * help, or add a filter.
 */
@Composable
fun FilterListContent(viewModel: DriverViewModel) {
    // The document is read once per composition, so every row compares against the same activeId
    // and defaultId.
    val doc = viewModel.autoFilterDoc()
    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 8.dp, end = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(modifier = Modifier.weight(1f)) {
                AlertButton("Выберите фильтр", onClick = viewModel::back)
            }
            IconButton(onClick = { viewModel.openFilterSettings() }) {
                Icon(Icons.Outlined.Settings, contentDescription = null)
            }
        }
        Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            Text(
                "Фильтры",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                color = orderSecondaryText,
                style = MaterialTheme.typography.labelLarge,
            )
            // At most one row can be selected, and only if activeId matches a filter's id;
            // otherwise none is.
            doc.filters.forEach { filter ->
                val selected = filter.id == doc.activeId
                filterItem(
                    filter = filter,
                    selected = selected,
                    // A tap activates a filter; on the active one it opens it (editor, or the destination of "along").
                    onSelect = if (selected) AutoFilterAction(filter, viewModel) else AutoFilterAction(viewModel, filter, 2),
                    onDelete = { viewModel.removeFromQueue(filter.id) },
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
                    .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.35f)),
            )
            // If defaultId matches no filter, the row shows the fixed city-orders label instead of
            // a filter name.
            val defaultFilter = doc.filters.firstOrNull { it.id == doc.defaultId }
            filterOptionRow("Фильтр по умолчанию", defaultFilter?.name ?: "Городские заказы") {
                viewModel.openDefaultFilter()
            }
            filterOptionRow("Что такое AUTO", "Радиус 3 км и выбранный фильтр") {
                viewModel.openAbout()
            }
        }
        // Add is handled entirely by the view model and is disabled while a filter is locked.
        PrimaryButton(
            "Добавить фильтр",
            { viewModel.addFilter() },
            Modifier.padding(16.dp),
            !viewModel.autoFilterLocked.value,
        )
    }
}

/**
 * Lets the user search cities and toggle them as "Куда" zones of the draft; an empty zone list
 * means all directions.
 */
@Composable
fun ZonesContent(viewModel: DriverViewModel) {
    val filter = viewModel.autoFilter.value
    val query = remember { mutableStateOf("") }
    // Same case-insensitive name search as the destination screen. The draft may be null
    // here; CityAction 1 then changes nothing.
    val cities = viewModel.orderList().filter { it.name.contains(query.value, ignoreCase = true) }
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        AlertButton("Зоны «Куда»", onClick = viewModel::back)
        Text(
            "Городские заказы попадут в AUTO, только если адрес назначения в выбранных городах. Пустой список — все направления.",
            modifier = Modifier.padding(bottom = 8.dp),
            color = orderSecondaryText,
        )
        // The search with its results (app.update.OrderContent 1); a tap toggles the city as a zone.
        app.update.OrderContent(cities, { city: City -> CityAction(viewModel, city, 1)() }, query, 1)()
    }
}

// Copies the draft with the edited name and limits; unparsable or non-positive numbers clear a limit.
fun ru.allelin.core.AutoFilter.buildFilter(
    name: MutableState<String>,
    minPrice: MutableState<String>,
    maxCityKm: MutableState<String>,
    maxIntercityKm: MutableState<String>,
): ru.allelin.core.AutoFilter =
    copy(
        name = name.value,
        minPrice = minPrice.value.toIntOrNull()?.takeIf { it > 0 },
        maxCityKm = maxCityKm.value.toIntOrNull()?.takeIf { it > 0 },
        maxIntercityKm = maxIntercityKm.value.toIntOrNull()?.takeIf { it > 0 },
    )

/**
 * Numeric limit field. The number keyboard does not stop other characters from being typed;
 * buildFilter drops them later. The placeholder shows while the field is empty, and an empty field
 * is exactly what buildFilter stores as no limit.
 */
@Composable
fun labeledTextField(label: String, value: String, onValueChange: (String) -> Unit) {
    OutlinedTextField(
        value,
        onValueChange,
        modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
        label = { Text(label) },
        placeholder = { Text("Без ограничений") },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
    )
}

/**
 * Controlled switch row: the switch shows checked as given and changes only when the caller's
 * state changes after onCheckedChange runs.
 */
@Composable
fun labeledToggle(
    label: String,
    subtitle: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // end padding keeps the text from touching the switch when the label wraps.
        Column(modifier = Modifier.weight(1f).padding(end = 12.dp)) {
            Text(label, style = MaterialTheme.typography.titleMedium)
            Text(subtitle, color = orderSecondaryText, style = MaterialTheme.typography.bodyMedium)
        }
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}

/*
 * Renders the body of one settings or wallet section, chosen by the integer screen, from a Profile
 * that may be null and through the DriverViewModel. Toggles and some cards call patchDriver with a
 * lambda that gets the current value c and returns a copy with one boolean inverted. Other taps
 * only post a message through setSosText. Each row picks its own fallback when p is null. Any
 * index outside 0 to 5, negatives included, falls into the else branch.
 */
package app.order.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.update.OrderUtils
import ru.allelin.core.Profile

// Content of one settings / wallet section, picked by screen.
@Composable
internal fun citylistScreenContent(
    screen: Int,
    viewModel: DriverViewModel,
    p: Profile?,
) {
    when (screen) {
        // The switch shows p's value but the new value comes from inverting c, the value
        // patchDriver passes in. A null profile shows the row as on.
        0 -> toggleRow("Городские", "Заказы в городе и ближайших районах", p?.orderNotifications ?: true) { viewModel.patchDriver { c -> c.copy(orderNotifications = !c.orderNotifications) } }
        // The summary text and the toggled selectCities flag are separate values, so tapping
        // changes the flag and leaves the summary to whatever selectFilter(p) returns.
        1 -> infoCard("Межгородние", value = OrderUtils.selectFilter(p).summary, accent = true, onClick = { viewModel.patchDriver { c -> c.copy(selectCities = !c.selectCities) } })
        2 -> {
            // This branch emits two cards straight into the caller's layout with no wrapping
            // Column, so their arrangement depends on the caller.
            infoCard("Списки заказов", value = "Порядок категорий и зоны", icon = Icons.AutoMirrored.Filled.List, accent = true, showArrow = true, onClick = { viewModel.setSosText("Используйте фильтр ниже — категории включаются туда, где курсируете") })
            infoCard("Фильтр AUTO", value = OrderUtils.selectFilter(p).summary, icon = Icons.Filled.FilterList, accent = true, onClick = { viewModel.patchDriver { c -> c.copy(selectCities = !c.selectCities) } })
        }
        // A compact balance card: the white text and the translucent white button assume a dark or
        // coloured background behind it.
        3 -> Column(Modifier.padding(16.dp)) {
            Text("Кошелек", color = Color.White.copy(alpha = 0.85f))
            Text(OrderUtils.formatCash(p), modifier = Modifier.padding(top = 4.dp), color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineMedium)
            Text("Доступен вывод средств", modifier = Modifier.padding(top = 8.dp), color = Color.White.copy(alpha = 0.9f))
            Button(
                onClick = { viewModel.setSosText("Вывод: СБП или карта «Мир» (прототип)") },
                modifier = Modifier.padding(top = 12.dp).fillMaxWidth().height(44.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color.White.copy(alpha = 0.92f), contentColor = Color(0xFF1A1A1A)),
            ) { Text("Вывод средств") }
        }
        // A fuller wallet view that shows the same formatCash(p) amount as screen 3, plus an
        // optional bonus block.
        4 -> Column(Modifier.padding(16.dp)) {
            Text("Деньги можно перевести на карту или использовать для оплаты комиссии.", color = WalletTextColor)
            Text("Деньги (можно вывести)", modifier = Modifier.padding(top = 16.dp), color = WalletTextColor); Text(OrderUtils.formatCash(p), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineLarge)
            // The bonus block shows only when creditAmount(p) is above zero. An amount of 0 hides
            // the label, the value and the note, and the value is computed again for display.
            if (OrderUtils.creditAmount(p) > 0) {
                Text("Бонусы", modifier = Modifier.padding(top = 14.dp), color = WalletTextColor); Text(OrderUtils.formatRubles(OrderUtils.creditAmount(p)), color = Color.Green, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
                Text("Бонусы не выводятся. Ими в первую очередь списывается комиссия.", modifier = Modifier.padding(top = 2.dp), color = WalletTextColor, style = MaterialTheme.typography.bodySmall)
            }
            // The withdraw button only posts a message. No money operation runs here.
            Button(
                onClick = { viewModel.setSosText("Вывод: СБП или карта «Мир» (прототип)") },
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp).height(52.dp),
                colors = ButtonDefaults.buttonColors(containerColor = WalletButtonColor, contentColor = Color.White),
            ) { Text("Вывести деньги") }
            Text("Как использовать кошелек: пополняйте перед сменой, чтобы хватало на комиссию. Вывод — по СБП или на карту «Мир».", modifier = Modifier.padding(top = 12.dp), color = WalletTextColor)
        }
        5 -> {
            // Falls back to a fixed label when the profile or its fullName is null.
            infoCard("Регион", value = p?.fullName ?: "Не выбран", accent = true, showArrow = true, onClick = { viewModel.setSosText("Выбор региона (прототип)") })
            infoCard("Списки заказов", value = "Порядок категорий", accent = true, onClick = { viewModel.setSosText("Настройка списков (прототип)") })
        }
        else -> {
            // Both toggles here show as off when the profile is null, unlike the screen 0 toggle,
            // which shows as on.
            toggleRow("AUTO", "Принимать заказы в радиусе 3 км", p?.autoAssign ?: false) { viewModel.patchDriver { c -> c.copy(autoAssign = !c.autoAssign) } }
            toggleRow("Цепочка заказов", "Взять следующий во время поездки — сразу после высадки", p?.acceptChain ?: false) { viewModel.patchDriver { c -> c.copy(acceptChain = !c.acceptChain) } }
            // This card has the same title as on screen 2, but a tap only posts a message and does
            // not flip selectCities.
            infoCard("Фильтр AUTO", value = OrderUtils.selectFilter(p).summary, accent = true, onClick = { viewModel.setSosText("Фильтр AUTO (дистанция, города)") })
        }
    }
}

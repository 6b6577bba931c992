@file:JvmName("DriverScreens")
@file:JvmMultifileClass

package app.order.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.update.OrderUtils
import app.order.ui.components.ScreenTitle
import ru.allelin.core.DriverRating

    val errorColor: Color
    val hintColor: Color

    fun updateFlag(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    @Composable
    fun PhoneSection(vm: DriverViewModel) {
        val ctx = LocalContext.current
        // A missing profile or phone becomes an empty string.
        val digits = vm.profile()?.phone ?: ""
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)
        ) {
            ScreenTitle("Номер телефона", onBack = remember(vm) { vm::back })
            Text(text = extractDigits(digits), style = MaterialTheme.typography.headlineMedium, modifier = Modifier.padding(top = 12.dp))
            Text(text = "Это логин. Сменить номер может диспетчер: +79000000000", color = hintColor, modifier = Modifier.padding(top = 8.dp))
            // The copied text is the raw stored phone, not the extracted digits shown above. The
            // remember keys rebuild the lambda when the number changes.
            ActionButton("Скопировать", onClick = remember(ctx, digits, vm) { { copyToClipboard(ctx, digits, vm) } }, modifier = Modifier.padding(top = 20.dp))
            Button(onClick = remember(ctx) { { callDispatcher(ctx) } }) {
                Text(text = "Позвонить диспетчеру")
            }
        }
    }
    @Composable
    fun RatingSection(vm: DriverViewModel) {
        // Keyed on Unit, the reload runs once when this enters composition. It does not run again
        // on recomposition or when vm changes.
        LaunchedEffect(Unit) { vm.reloadRating() }
        val cd: DriverRating? = vm.rating.value
        // The format uses the default locale, so the decimal separator can differ by device; 4.846
        // shows as "4.85" or "4,85". Without a loaded rating, the profile ratings are averaged
        // instead.
        val rating = if (cd != null) String.format("%.2f", cd.rating) else String.format("%.2f", OrderUtils.averageRating(vm.profile()?.rating))
        // Each value comes from the loaded rating first, then from the profile, then from a fixed
        // default.
        val subtitle: String = cd?.subtitle ?: vm.profile()?.subtitle ?: "Приоритет по рейтингу"
        val topSec = cd?.topSec ?: vm.profile()?.topSec ?: 25
        val minVisibleRating = cd?.minVisibleRating ?: vm.profile()?.minVisibleRating ?: 4.7
        // With a rating loaded the count is the number of its reviews, otherwise the profile's counter.
        val ratingCount = cd?.reviews?.size ?: vm.profile()?.ratingCount ?: 0
        val reviews = cd?.reviews ?: emptyList()
        val scroll = rememberScrollState()
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(scroll).padding(horizontal = 16.dp)
        ) {
            ScreenTitle("Рейтинг", onBack = remember(vm) { vm::back })
            Text(text = rating, style = MaterialTheme.typography.headlineLarge, modifier = Modifier.padding(top = 12.dp))
            Text(text = subtitle, color = errorColor, modifier = Modifier.padding(top = 4.dp))
            Text(text = "Первые $topSec сек новый заказ в эфире доступен водителям с рейтингом от $minVisibleRating. Автоназначение тоже сначала предлагает тем, у кого оценка выше.", color = hintColor, modifier = Modifier.padding(top = 8.dp))
            Text(text = "Оценок: $ratingCount", color = hintColor, modifier = Modifier.padding(top = 8.dp))
            // A review is listed if it has a non-blank comment or a rating above zero. A review
            // with neither is dropped here but still counted in ratingCount.
            val reviewsWithText = reviews.filter { review -> !review.comment.isNullOrBlank() || (review.rating ?: 0) > 0 }
            if (reviewsWithText.isEmpty()) {
                Text(text = "Пока нет отзывов с текстом.", color = hintColor, modifier = Modifier.padding(top = 16.dp))
            } else {
                Text(text = "Последние оценки", modifier = Modifier.padding(top = 16.dp, bottom = 8.dp))
                // Only the last 20 matching reviews are shown, in list order; with 25 matches,
                // items 6 to 25 appear.
                reviewsWithText.takeLast(20).forEach { review ->
                    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                        Column(modifier = Modifier.weight(1f)) {
                            // A missing rating shows as a dash.
                            Text(text = "${review.rating ?: "—"} ★")
                            // A blank comment is treated the same as a missing one.
                            val comment = review.comment?.takeIf { !it.isBlank() }
                            if (comment != null) {
                                Text(text = comment, color = hintColor, modifier = Modifier.padding(top = 2.dp))
                            }
                        }
                        val createdAt = review.createdAt
                        if (createdAt != null) {
                            Text(text = OrderUtils.formatDate(createdAt), color = hintColor)
                        }
                    }
                    HorizontalDivider(color = hintColor.copy(alpha = 0.25f))
                }
            }
        }
    }
    @Composable
    fun MenuItemRow(icon: ImageVector, title: String, subtitle: String, onClick: () -> Unit) {
        // clickable comes before padding, so the horizontal padding is also tappable.
        Column(
            modifier = Modifier.fillMaxWidth().heightIn(min = 64.dp).clickable(onClick = onClick).padding(horizontal = 16.dp)
        ) {
            Row(modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = hintColor)
                Column(modifier = Modifier.weight(1f).padding(horizontal = 16.dp)) {
                    Text(text = title, style = MaterialTheme.typography.titleMedium)
                    Text(text = subtitle, color = hintColor, style = MaterialTheme.typography.bodyMedium)
                }
                Icon(imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = hintColor)
            }
            HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
        }
    }

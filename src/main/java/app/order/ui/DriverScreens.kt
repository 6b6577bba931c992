@file:JvmName("DriverScreens")
@file:JvmMultifileClass

package app.order.ui

import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.chat.ColorPalette
import ru.allelin.core.Profile


    val errorColor: Color = ColorPalette.error

    val hintColor: Color = ColorPalette.hint

    @JvmField
    val bankNames = listOf(
        "Сбербанк", "Т-Банк", "ВТБ", "Альфа-Банк", "Газпромбанк",
        "Совкомбанк", "Райффайзенбанк", "Другой банк"
    )

    // Label with its value (or a dash when blank) and a check mark, followed by a divider.
    @Composable
    fun CheckRow(label: String, value: String, done: Boolean) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(label, style = MaterialTheme.typography.titleMedium)
                Text(
                    if (value.isBlank()) "—" else value,
                    color = DriverColors.muted,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // The dash here means not done. The dash above means an empty value.
            Text(
                if (done) "✓" else "—",
                color = if (done) ColorPalette.success else DriverColors.muted,
                fontWeight = FontWeight.Bold
            )
        }
        HorizontalDivider(color = DriverColors.outline)
    }

    @Composable
    fun PhotoUploadRow(title: String, done: Boolean, onClick: () -> Unit) {
        // Clip comes before background and clickable, so both the fill and the touch ripple follow
        // the rounded corners. The outer top padding stays outside the card as spacing. The inner
        // padding comes after clickable, so the whole card is tappable.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(DriverColors.cardSelected)
                .clickable(onClick = onClick)
                .padding(horizontal = 14.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(title, modifier = Modifier.weight(1f), color = Color.White)
            Text(
                if (done) "Готово ✓" else "Сфотографировать",
                color = if (done) ColorPalette.success else DriverColors.accent,
                fontWeight = FontWeight.SemiBold
            )
        }
    }

    @Composable
    fun StepCard(
        number: Int,
        title: String,
        subtitle: String,
        done: Boolean,
        selected: Boolean,
        hasError: Boolean = false,
        onClick: () -> Unit
    ) {
        val background = if (selected) DriverColors.cardSelected else DriverColors.card
        val shape = RoundedCornerShape(14.dp)
        // The thicker selected border sets the active step apart from a done step's border, which
        // differs only in colour.
        val borderWidth = if (selected) 1.5.dp else 1.dp
        // Selection wins over completion, completion over error.
        val borderColor = when {
            selected -> DriverColors.accent
            done -> ColorPalette.success.copy(alpha = 0.45f)
            hasError -> MaterialTheme.colorScheme.error.copy(alpha = 0.6f)
            else -> DriverColors.outline
        }
        Surface(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
            shape = shape,
            color = background,
            border = BorderStroke(borderWidth, borderColor)
        ) {
            Row(
                modifier = Modifier.padding(14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    number.toString(),
                    color = if (selected) DriverColors.accent else DriverColors.muted,
                    fontWeight = FontWeight.Bold
                )
                Column(modifier = Modifier.weight(1f).padding(horizontal = 12.dp)) {
                    Text(title, style = MaterialTheme.typography.titleMedium)
                    // Unlike the border, the error colour here applies even when the card is
                    // selected or done.
                    Text(
                        subtitle,
                        color = if (hasError) MaterialTheme.colorScheme.error else DriverColors.muted,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                if (done) {
                    Text("✓", color = ColorPalette.success, fontWeight = FontWeight.Bold)
                }
            }
        }
    }

    @Composable
    fun DriverSectionContent(k1: DriverViewModel) {
        // Any unrecognised section value, including an unset one, shows the overview.
        when (k1.currentSection.value) {
            "rating" -> RatingSection(k1)
            "report" -> ReportSection(k1)
            "car" -> CarSection(k1)
            "bank" -> BankSection(k1)
            "docs" -> DocsSection(k1)
            "email" -> EmailSection(k1)
            "login" -> {
                val profile: Profile? = k1.currentProfile()
                // With no profile the section still opens, with an empty call sign.
                ServiceNumberSection(k1, profile?.callSign ?: "")
            }
            "phone" -> PhoneSection(k1)
            "services" -> ServicesSection(k1)
            else -> OverviewSection(k1)
        }
    }

    @Composable
    fun LabeledValue(label: String, value: String) {
        Column(modifier = Modifier.padding(top = 14.dp)) {
            Text(label, color = hintColor, style = MaterialTheme.typography.bodyMedium)
            // A blank value, including whitespace only, shows a dash instead of an empty line.
            Text(
                if (value.isBlank()) "—" else value,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }

    @Composable
    fun DriverAvatar(photo: String?, name: String, modifier: Modifier) {
        // The photo arrives as a data URI; only the Base64 part after the comma is decoded.
        val image = remember(photo) {
            // A photo string without a comma yields an empty payload, so raw Base64 with no
            // data-URI prefix falls back to the initial, as do null and blank input.
            photo
                ?.substringAfter(',', "")
                ?.takeUnless { it.isBlank() }
                ?.let { data ->
                    runCatching {
                        val bytes = Base64.decode(data, Base64.DEFAULT)
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
                    }.getOrNull()
                }
        }
        if (image != null) {
            Image(
                bitmap = image,
                contentDescription = "Фото водителя",
                modifier = modifier.clip(CircleShape),
                contentScale = ContentScale.Crop
            )
        } else {
            Box(
                modifier = modifier
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.surfaceVariant),
                contentAlignment = Alignment.Center
            ) {
                // An empty name leaves the circle with no text.
                val initial = name.firstOrNull()?.uppercaseChar()?.toString()
                Text(initial ?: "", style = MaterialTheme.typography.headlineMedium)
            }
        }
    }

package app.order.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.chat.ColorPalette
import app.ui.components.AppTextField
import app.ui.components.PrimaryButton
import app.ui.components.ScreenHeader

// Names the profile screens of this package use for the app's shared header, field and buttons.

@Composable
fun TopBar(title: String, onBack: () -> Unit) = ScreenHeader(title, onBack)

@Composable
fun AlertScreenHeader(title: String, onBack: () -> Unit) = ScreenHeader(title, onBack)

@Composable
fun AlertTextField(value: String, onValueChange: (String) -> Unit, label: String, modifier: Modifier = Modifier) =
    AppTextField(value, onValueChange, label, modifier)

@Composable
fun AlertPrimaryCta(text: String, onClick: () -> Unit, enabled: Boolean = true, modifier: Modifier = Modifier) =
    PrimaryButton(text, onClick, modifier, enabled)

/** The destructive action of a form: an outlined button in the error colour. */
@Composable
fun AlertDangerCta(text: String, onClick: () -> Unit, enabled: Boolean = true, modifier: Modifier = Modifier) {
    OutlinedButton(onClick = onClick, modifier = modifier.fillMaxWidth(), enabled = enabled) {
        Text(text, color = ColorPalette.error)
    }
}

/** A choice button of a list of options; the current one is [selected]. */
@Composable
fun AlertButton(text: String, selected: Boolean, onClick: () -> Unit) {
    FilterChip(selected = selected, onClick = onClick, label = { Text(text) })
}

/** The driver's round photo: the first commit's [showDriverPhoto] (the data URI the profile holds, else the initial). */
@Composable
fun DriverPhoto(url: String?, name: String, modifier: Modifier = Modifier) = showDriverPhoto(url, name, modifier)

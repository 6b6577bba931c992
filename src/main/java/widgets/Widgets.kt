/*
 * Stateless Compose widgets for the address and settings screens: a search field, address
 * suggestion rows, a full-width button and an arrowed list row. None holds state of its own. Each
 * takes its text and callbacks from the caller, so the caller owns the field's value and decides
 * what a tap or a search does. Colours come from ColorPalette, so a palette change restyles all
 * four widgets at once.
 */
package widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.ui.chat.ColorPalette

/** An address search field; the search button and the keyboard's search action call [onSearch]. */
@Composable
fun AddressField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    onSearch: () -> Unit
) {
    // The field is controlled: it shows only [value], and typed text reaches the screen through
    // onValueChange, so the caller must write it back into [value] or the edit is lost. Being
    // single-line with ImeAction.Search turns the keyboard's action key into a search key, which
    // runs the same onSearch as the trailing icon button.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        placeholder = { Text(placeholder) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onSearch() }),
        trailingIcon = { IconButton(onClick = onSearch) { Icon(Icons.Filled.Search, contentDescription = null) } }
    )
}

/** A row of an address list: the address [text] with an optional [secondary] line under it. */
@Composable
fun SuggestionRow(text: String, secondary: String?, onClick: () -> Unit) {
    // clickable is applied before padding, so the whole padded row takes the tap, not just the
    // text.
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 10.dp)) {
        Text(text, style = MaterialTheme.typography.bodyLarge)
        // isNullOrEmpty hides the second line for both null and an empty string, so an empty
        // secondary leaves no blank gap under the address.
        if (!secondary.isNullOrEmpty()) {
            Text(secondary, color = ColorPalette.secondaryText, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/** A full-width secondary button: outlined, or filled when not [outlined]. */
@Composable
fun SecondaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, outlined: Boolean = true) {
    // Both branches fill the width on top of the caller's modifier. Only the outlined branch sets
    // the accent text colour; the filled Button keeps its default content colour.
    if (outlined) {
        OutlinedButton(onClick = onClick, modifier = modifier.fillMaxWidth()) { Text(text, color = ColorPalette.Accent) }
    } else {
        Button(onClick = onClick, modifier = modifier.fillMaxWidth()) { Text(text) }
    }
}

/** A clickable list row: [title] with an optional [subtitle] in the accent, and an arrow. */
@Composable
fun AlertButton(title: String, subtitle: String?, onClick: () -> Unit) {
    // The tap area and the 16 dp side padding wrap both the row and the divider. The divider is
    // therefore inset by 16 dp and is part of the tap target.
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp)) {
        Row(Modifier.fillMaxWidth().padding(vertical = 14.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the text column all the width the arrow does not need, which keeps
            // the arrow at the right edge even for long titles.
            Column(Modifier.weight(1f)) {
                Text(title, style = MaterialTheme.typography.titleMedium)
                // Unlike SuggestionRow, only null hides the subtitle here, so an empty string
                // still adds an empty accent line.
                if (subtitle != null) {
                    Text(subtitle, color = ColorPalette.Accent, style = MaterialTheme.typography.bodyMedium)
                }
            }
            // With a null contentDescription the arrow is decorative, and accessibility services
            // read only the row's texts.
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = ColorPalette.Muted)
        }
        HorizontalDivider(color = ColorPalette.Outline)
    }
}

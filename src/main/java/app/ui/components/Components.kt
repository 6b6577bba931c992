/*
 * Shared Compose building blocks for forms and screens: a main button, two kinds of text field, a
 * read-only field that reports taps, a dialog for picking an option, and a screen title row. Each
 * one is stateless. The caller passes in the current value and receives every change or tap
 * through callbacks, so the caller owns all the state. Colors come from ColorPalette. Buttons and
 * fields apply the caller's modifier first and then fill the full width.
 */
package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.ui.chat.ClickAction
import app.ui.chat.ColorPalette

/** The main button of a form: filled in the accent, or outlined when not [filled]. */
@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    filled: Boolean = true
) {
    // Both branches take the full width. Only the filled branch sets accent container and content
    // colors.
    if (filled) {
        Button(
            onClick = onClick,
            modifier = modifier.fillMaxWidth(),
            enabled = enabled,
            colors = ButtonDefaults.buttonColors(containerColor = ColorPalette.Accent, contentColor = ColorPalette.OnAccent)
        ) { Text(text) }
    } else {
        OutlinedButton(onClick = onClick, modifier = modifier.fillMaxWidth(), enabled = enabled) {
            // Only the label is tinted with the accent. The outline keeps the OutlinedButton
            // defaults.
            Text(text, color = ColorPalette.Accent)
        }
    }
}

/** A one-line text field; with [digitsOnly] it opens the number keyboard and drops other characters. */
@Composable
fun AppTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    digitsOnly: Boolean = false,
    singleLine: Boolean = true
) {
    // The digit filter runs on every change, including pasted text, so pasting "12-34" hands the
    // caller "1234". The number keyboard alone would not keep letters out.
    OutlinedTextField(
        value = value,
        onValueChange = { onValueChange(if (digitsOnly) it.filter(Char::isDigit) else it) },
        modifier = modifier.fillMaxWidth(),
        label = { Text(label) },
        singleLine = singleLine,
        keyboardOptions = if (digitsOnly) KeyboardOptions(keyboardType = KeyboardType.Number) else KeyboardOptions.Default
    )
}

/** A text field of the registration form: numeric fields open the number keyboard, passwords are hidden. */
@Composable
fun FormTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    isNumeric: Boolean = false,
    isPassword: Boolean = false
) {
    // Unlike AppTextField, this field filters nothing. isNumeric only picks the keyboard, so the
    // caller receives text exactly as typed.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        label = { Text(label) },
        singleLine = true,
        visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = KeyboardOptions(
            keyboardType = when {
                // Password is checked first. A field marked both numeric and password therefore
                // gets the password keyboard and stays hidden.
                isPassword -> KeyboardType.Password
                isNumeric -> KeyboardType.Number
                else -> KeyboardType.Text
            }
        )
    )
}

/** A read-only field that shows [value] (or [placeholder] while it is blank) and calls [onClick] when tapped. */
@Composable
fun SelectField(
    label: String,
    value: String,
    placeholder: String,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // clickable sits between the two paddings. The 8dp top gap lies outside the tap area, while
    // the 8dp vertical padding lies inside it. When enabled is false, taps are ignored, but the
    // field is still drawn.
    Column(
        Modifier.fillMaxWidth().padding(top = 8.dp).clickable(enabled = enabled, onClick = onClick).padding(vertical = 8.dp)
    ) {
        Text(label, color = ColorPalette.secondaryText, style = MaterialTheme.typography.bodySmall)
        // A blank value, including whitespace only, shows the placeholder in the muted color. A
        // filled value is also muted while the field is disabled.
        Text(
            if (value.isBlank()) placeholder else value,
            color = if (value.isBlank() || !enabled) ColorPalette.Muted else ColorPalette.Text,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * A dialog listing [options]; a tap hands the option to [onSelect]. The [manualLabel] button calls
 * [onManual], and closing the dialog calls [onDismiss].
 */
@Composable
fun OptionPickerDialog(
    title: String,
    options: List<String>,
    onSelect: (String) -> Unit,
    onDismiss: () -> Unit,
    manualLabel: String,
    onManual: () -> Unit
) {
    // A tap outside the dialog or the back action calls onDismiss, as the Cancel button does.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            LazyColumn(Modifier.heightIn(max = 400.dp)) {
                // The list is capped at 400dp and scrolls when longer. An empty options list
                // leaves only the manual and cancel buttons.
                items(options) { option ->
                    Text(
                        option,
                        modifier = Modifier.fillMaxWidth().clickable(onClick = ClickAction(onSelect, option, onDismiss, 0)).padding(vertical = 12.dp),
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
        },
        confirmButton = { TextButton(onClick = onManual) { Text(manualLabel) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Отмена") } }
    )
}

/** The title row of a screen with its back button. */
@Composable
fun ScreenHeader(title: String, onBack: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) {
            // The description is read out by accessibility services in place of the icon.
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Назад")
        }
        Text(title, style = MaterialTheme.typography.titleLarge)
    }
}

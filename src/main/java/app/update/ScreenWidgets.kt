package app.update

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// The filter screens use the app's shared header and button under these names.

/** The title row of a filter screen with its back button. */
@Composable
fun AlertButton(title: String, onClick: () -> Unit) = app.ui.components.ScreenHeader(title, onClick)

@Composable
fun PrimaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) =
    app.ui.components.PrimaryButton(text, onClick, modifier, enabled)

/** The search line of a filter list: the app's one-line text field with [placeholder] as its label. */
@Composable
fun SearchField(value: String, onValueChange: (String) -> Unit, placeholder: String) =
    app.ui.components.AppTextField(value, onValueChange, placeholder)

package app.order.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// The services screens use the app's shared button and header under these names.

@Composable
fun PrimaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) =
    app.ui.components.PrimaryButton(text, onClick, modifier, enabled)

@Composable
fun ScreenTitle(title: String, onBack: () -> Unit) = app.ui.components.ScreenHeader(title, onBack)

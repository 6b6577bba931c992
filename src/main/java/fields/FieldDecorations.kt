@file:JvmName("FieldDecorations")

package fields

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.chat.ColorPalette

/**
 * A read-only field of a form: its caption (string resource [captionRes]), the [value] and a
 * [hint] under it. A field to [warn] about shows its value and hint in the error colour.
 */
@Composable
fun showField(captionRes: Int, hint: String, value: String, warn: Boolean) {
    Column(Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
        Text(stringResource(captionRes), color = ColorPalette.secondaryText, style = MaterialTheme.typography.bodySmall)
        Text(value, color = if (warn) ColorPalette.error else ColorPalette.Text, style = MaterialTheme.typography.bodyLarge)
        if (hint.isNotEmpty()) {
            Text(hint, color = if (warn) ColorPalette.error else ColorPalette.secondaryText, style = MaterialTheme.typography.bodySmall)
        }
    }
}

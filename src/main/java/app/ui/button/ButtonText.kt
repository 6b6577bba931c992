package app.ui.button

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

/**
 * The label of a dialog or form button. Its callers (DialogButtonContent) are composable lambdas
 * that hold the composer by hand, so the label is emitted through a composable lambda invoked with
 * that composer.
 */
fun ButtonText(
    text: String,
    color: Color = Color.Unspecified,
    fontWeight: FontWeight? = null,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    composer: Composer
) {
    val content: @Composable () -> Unit = {
        Text(text, color = color, fontWeight = fontWeight, softWrap = softWrap, maxLines = maxLines, overflow = TextOverflow.Ellipsis)
    }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, 0)
}

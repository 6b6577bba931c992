package app.order.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Sort
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.ui.button.ButtonText

// Contents of the labels and icon buttons that the composable-lambda caches (ComposableCache,
// ComposableCacheB, ComposableCacheC) wrap: each instance renders the piece chosen by its index,
// the way DialogButtonContent renders the button labels.
class FlagContent(private val index: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skipped only when nothing changed (bit 0 clear) and the composer allows skipping.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        when (index) {
            0 -> ButtonText("Промокод", composer = composer)
            1 -> ButtonText("Код", composer = composer)
            2 -> ButtonText("Банковская карта", composer = composer)
            3 -> ButtonText("За 3 месяца", composer = composer)
            4 -> ButtonText("Комиссия", composer = composer)
            // The empty slot draws nothing.
            5 -> Unit
            6 -> ButtonText("Фото профиля", composer = composer)
            7 -> ButtonText("AUTO", color = ButtonStyles.linkColor, composer = composer)
            8 -> icon(composer) { Icon(Icons.AutoMirrored.Filled.Sort, contentDescription = "Порядок") }
            else -> icon(composer) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Назад") }
        }
    }

    /** Emits [content] with the composer held by hand (as ButtonText does for its label). */
    private fun icon(composer: Composer, content: @Composable () -> Unit) {
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    /** One shared instance per index. */
    companion object {
        @JvmField val promoCodeLabel = FlagContent(0)
        @JvmField val codeLabel = FlagContent(1)
        @JvmField val bankCardScreen = FlagContent(2)
        @JvmField val last3MonthsText = FlagContent(3)
        @JvmField val commissionText = FlagContent(4)
        @JvmField val emptyContent = FlagContent(5)
        @JvmField val profilePhotoLabel = FlagContent(6)
        @JvmField val filterAutoLabel = FlagContent(7)
        @JvmField val sortIcon = FlagContent(8)
        @JvmField val backIconButton = FlagContent(9)
    }
}

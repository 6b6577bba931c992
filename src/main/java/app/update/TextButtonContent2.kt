/*
 * Renders a TextButton label through G2_2.b, with the string and the type of arg chosen by an
 * integer code. The label comes from the update manager's status, a Context permission check, a
 * dialog's confirm text, or the size of a stop list. The composer and the changed mask passed by
 * the caller decide whether the body runs at all.
 */
package app.update

import G.G2_2
import G.N2_2
import android.content.Context
import app.order.ui.ColorTokens
import app.order.ui.DialogAction
import app.util.MathUtils
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Typography

/** Содержимое кнопок TextButton: текст выбирается по [kind] из [arg]. */
class TextButtonContent2(private val kind: Int, private val arg: Any) : (RowScope, J.p_2, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: J.p_2, changed: Int) {
        // Если входные данные не изменились, содержимое пропускается
        if ((changed and 0x11) == 16 && composer.C()) {
            composer.Q()
            return
        }
        when (kind) {
            // A non-blank statusMessage switches the label to the retry text, and ScreenActionRef
            // code 0 clears it when a new download starts.
            0 -> G2_2.b(if ((arg as UpdateManager).statusMessage.value.isNotBlank()) "Повторить" else "Обновить",
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            1 -> G2_2.b(if (MathUtils.isPermissionGranted(arg as Context)) "Включить" else "Разрешить",
                null, ColorTokens.colorBackground, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066)
            2 -> {
                val dialog = arg as DialogAction
                val style = (composer.l(N2_2.a) as Typography).titleMedium
                G2_2.b(dialog.confirm, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65534)
            }
            else -> {
                val stops = arg as List<*>
                // With three stops the label reads "(3/5)"; the 5 is fixed text here and this
                // method does not enforce it.
                G2_2.b(if (stops.isEmpty()) "+ Добавить остановку по пути" else "+ Добавить ещё остановку (${stops.size}/5)",
                    null, ColorTokens.colorBackground, 0L, null, H0.k_2.j, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131034)
            }
        }
    }
}

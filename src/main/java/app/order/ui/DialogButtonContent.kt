/*
 * Supplies the label content for buttons as a Compose content lambda that receives a RowScope, the
 * Composer and change flags. Each instance holds a fixed index, and invoke either skips
 * recomposition or calls ButtonText with the label and styling that index selects. The companion
 * builds one shared instance for each index from 0 to 29, so callers pass these ready objects
 * instead of creating new lambdas. The only state is the immutable index.
 */
package app.order.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import app.ui.button.ButtonText
import app.ui.chat.ColorPalette
import androidx.compose.ui.text.font.FontWeight

// Content of the dialog and form buttons: each instance renders the label chosen by its index.
class DialogButtonContent(private val index: Int) : Function3<RowScope, Composer, Int, Unit> {
    /**
     * Ignores scope; the result depends only on index, the composer and the changed flags.
     */
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Skips only when bit 0x10 is set, bit 0x01 is clear and the composer allows skipping;
        // then the previous output is kept by jumping to the group end. For example, changed =
        // 0x10 gives 0x10 and 0x11 = 16, so it skips, while changed = 0x11 gives 17, so it renders
        // again.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Several indexes render the same label: 0, 9, 10 and 17 all show the same cancel text in
        // the default color. 8 and 14 show that text in different colors.
        when (index) {
            0 -> ButtonText("Отмена", composer = composer)
            1 -> ButtonText("‹ Назад", color = ButtonStyles.linkColor, composer = composer)
            2 -> ButtonText("Прочитать текст", color = ButtonStyles.linkColor, composer = composer)
            3 -> ButtonText("Скачать договор (PDF)", color = ButtonStyles.linkColor, composer = composer)
            4 -> ButtonText("Принять договор", composer = composer)
            5 -> ButtonText("Понятно", composer = composer)
            6 -> ButtonText("Закрыть", composer = composer)
            7 -> ButtonText("Удалить фильтр", composer = composer)
            8 -> ButtonText("Отмена", color = ButtonStyles.linkColor, composer = composer)
            9 -> ButtonText("Отмена", composer = composer)
            10 -> ButtonText("Отмена", composer = composer)
            11 -> ButtonText("Все способы пополнения", composer = composer)
            12 -> ButtonText("Подробнее", composer = composer)
            13 -> ButtonText("Перевести", composer = composer)
            14 -> ButtonText("Отмена", color = ButtonStyles.secondaryColor, composer = composer)
            // This is the only label that also sets a font weight. It uses SemiBold, together with
            // the link color.
            15 -> ButtonText("✓ Готово", color = ButtonStyles.linkColor, fontWeight = FontWeight.SemiBold, composer = composer)
            16 -> ButtonText("Очистить", composer = composer)
            17 -> ButtonText("Отмена", composer = composer)
            18 -> ButtonText("Выбрать из галереи", composer = composer)
            19 -> ButtonText("Сделать снимок", composer = composer)
            20 -> ButtonText("Удалить фото", composer = composer)
            21 -> ButtonText("Перейти к договору →", color = ButtonStyles.secondaryColor, composer = composer)
            22 -> ButtonText("Далее: шаг 4 — Разрешение на такси →", color = ButtonStyles.linkColor, composer = composer)
            23 -> ButtonText("Позвонить диспетчеру", composer = composer)
            24 -> ButtonText("OK", composer = composer)
            // Turns off soft wrap and limits the text to one line, so this danger-colored label
            // never takes a second row.
            25 -> ButtonText("Отказаться", color = ColorPalette.danger, softWrap = false, maxLines = 1, composer = composer)
            26 -> ButtonText("Ввести другой номер", color = ButtonStyles.secondaryColor, composer = composer)
            27 -> ButtonText("Забыли пароль?", composer = composer)
            28 -> ButtonText("Сделать селфи", composer = composer)
            else -> ButtonText("← Назад", composer = composer)
        }
    }
    companion object {
        @JvmField val cancelButton = DialogButtonContent(0)
        @JvmField val backButton = DialogButtonContent(1)
        @JvmField val readTextButton = DialogButtonContent(2)
        @JvmField val downloadPdfButton = DialogButtonContent(3)
        @JvmField val acceptContractButton = DialogButtonContent(4)
        @JvmField val understoodButton = DialogButtonContent(5)
        @JvmField val closeButton = DialogButtonContent(6)
        @JvmField val deleteFilterButton = DialogButtonContent(7)
        @JvmField val cancelStyledButton = DialogButtonContent(8)
        @JvmField val cancelCompactButton = DialogButtonContent(9)
        @JvmField val cancelOutlinedButton = DialogButtonContent(10)
        @JvmField val fillAllMethodsButton = DialogButtonContent(11)
        @JvmField val detailsButton = DialogButtonContent(12)
        @JvmField val convertButton = DialogButtonContent(13)
        @JvmField val cancelSecondaryButton = DialogButtonContent(14)
        @JvmField val doneButton = DialogButtonContent(15)
        @JvmField val clearButton = DialogButtonContent(16)
        @JvmField val cancelPlainButton = DialogButtonContent(17)
        @JvmField val chooseFromGalleryButton = DialogButtonContent(18)
        @JvmField val takePhotoButton = DialogButtonContent(19)
        @JvmField val deletePhotoButton = DialogButtonContent(20)
        @JvmField val goToContractButton = DialogButtonContent(21)
        @JvmField val nextStepButton = DialogButtonContent(22)
        @JvmField val callDispatcherButton = DialogButtonContent(23)
        @JvmField val okButton = DialogButtonContent(24)
        @JvmField val refuseButton = DialogButtonContent(25)
        @JvmField val enterOtherNumberButton = DialogButtonContent(26)
        @JvmField val forgotPasswordButton = DialogButtonContent(27)
        @JvmField val selfieButton = DialogButtonContent(28)
        @JvmField val backArrowButton = DialogButtonContent(29)
    }
}

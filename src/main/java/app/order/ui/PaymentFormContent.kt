/*
 * Renders the transfer form from MutableState holders owned by the caller. Every input writes
 * straight back into its state, and recomposition after those writes decides which fields appear.
 * The amount field is always shown, with a payout line under it once amount is positive. typeState
 * chooses between a phone field with a bank picker and a card number field. A save checkbox closes
 * the form. The form does no arithmetic beyond the payout line, because amount and commission come
 * in already derived.
 */
package app.order.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.components.LabeledTextField

/**
 * Содержимое формы перевода (поля «Сумма», «Номер телефона»/«Номер карты» и т.д.).
 *
 * @param amount Введённая сумма.
 * @param commission Комиссия в рублях.
 * @param sumState Стейт суммы.
 * @param typeState Способ перевода ("SBP" — по номеру телефона, иначе — по номеру карты).
 * @param phoneState Стейт телефона.
 * @param banksExpanded Развёрнут ли список банков.
 * @param bankState Текущий выбранный банк.
 * @param cardNumberState Стейт номера карты.
 * @param saveForNext Чекбокс «Сохранить для следующих переводов».
 */
@Composable
fun PaymentFormContent(
    amount: Int,
    commission: Int,
    sumState: MutableState<String>,
    typeState: MutableState<String>,
    phoneState: MutableState<String>,
    banksExpanded: MutableState<Boolean>,
    bankState: MutableState<String>,
    cardNumberState: MutableState<String>,
    saveForNext: MutableState<Boolean>
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        LabeledTextField(value = sumState.value, onValueChange = { sumState.value = it }, label = "Сумма")
        // The line reads the amount parameter, not the text in sumState, so it follows whatever
        // the caller derives from that text. For amount 1000 and commission 15 it shows 985 to be
        // credited.
        if (amount > 0) {
            Text(
                "К зачислению ${amount - commission} ₽, комиссия $commission ₽",
                color = SecondaryTextColor
            )
        }

        // Only the exact string "SBP" selects the phone branch, and any other value shows the card
        // field. Values typed in the hidden branch stay in their states.
        if (typeState.value == "SBP") {
            LabeledTextField(
                value = phoneState.value,
                onValueChange = { phoneState.value = it },
                label = "Номер телефона"
            )
            Text("Банк", color = SecondaryTextColor)
            // Tapping the current bank opens or closes the list below it.
            Surface(
                modifier = Modifier.fillMaxWidth().clickable { banksExpanded.value = !banksExpanded.value },
                shape = MaterialTheme.shapes.medium,
                color = MaterialTheme.colorScheme.surfaceVariant
            ) {
                Text(bankState.value)
            }
            if (banksExpanded.value) {
                for (bank in bankNames) {
                    Text(
                        bank,
                        modifier = Modifier.fillMaxWidth()
                            .clickable {
                                // Picking a bank stores its name and collapses the list in the
                                // same click.
                                bankState.value = bank
                                banksExpanded.value = false
                            }
                            .padding(horizontal = 4.dp, vertical = 10.dp)
                    )
                }
            }
        } else {
            LabeledTextField(
                value = cardNumberState.value,
                onValueChange = { cardNumberState.value = it },
                label = "Номер карты"
            )
        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(checked = saveForNext.value, onCheckedChange = { saveForNext.value = it })
            Text("Сохранить для следующих переводов")
        }
    }
}

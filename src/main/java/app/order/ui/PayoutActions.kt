/*
 * Runs one of four profile actions chosen by actionId. The two state slots change type per action:
 * a list and a flag for 0, phone and bank text for 1, and flags for 2 and above.
 */
package app.order.ui

import androidx.compose.runtime.MutableState

class PayoutActions(
    private val viewModel: DriverViewModel,
    private val phoneState: MutableState<Any?>,
    private val bankState: MutableState<Any?>,
    private val actionId: Int,
) : () -> Unit {
    override fun invoke() {
        when (actionId) {
            0 -> {
                viewModel.saveCategoryOrder(phoneState.value as List<String>)
                phoneState.value = emptyList<Any?>()
                bankState.value = false
            }

            1 -> {
                val phone = phoneState.value as String
                val bank = bankState.value as String
                when {
                    // Only digits are counted, so "+7 (900) 123-45-67" has 11 and passes, but the
                    // trimmed text with its symbols is what gets saved.
                    phone.filter { it.isDigit() }.length in 10..15 -> {
                        viewModel.prefs.edit()
                            .putString("payoutPhone", phone.trim())
                            .putString("payoutBank", bank)
                            .putBoolean("payoutSave", true)
                            .apply()
                        viewModel.payoutSaved.value = "Счёт для выплат сохранён"
                        viewModel.profileScreen.value = "main"
                        viewModel.showAlert("")
                    }

                    else -> viewModel.showAlert("Введите телефон, на который приходят выплаты")
                }
            }

            // Same as the else branch, except that the support text is also cleared.
            2 -> {
                phoneState.value = false
                bankState.value = true
                viewModel.setSupportText("")
                viewModel.setSosText("")
            }

            else -> {
                phoneState.value = false
                bankState.value = true
                viewModel.setSosText("")
            }
        }
    }
}

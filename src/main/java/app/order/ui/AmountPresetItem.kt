package app.order.ui

import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** A preset top-up amount: the chip is selected while [state] holds [amount], and a tap puts it there (SetCountText). */
@Composable
fun AmountPresetItem(amount: Int, state: MutableState<Any?>) {
    FilterChip(
        selected = state.value == amount.toString(),
        onClick = { SetCountText(amount, state).invoke() },
        label = { Text("$amount ₽") }
    )
}

/*
 * Passes an incoming value through the input rule chosen by a fixed variant and writes the result
 * into a shared MutableState. Most variants cast the value to String, and some keep only digits
 * and cap the length. Variant 12 stores a Boolean, and variant 8 fills a lazy list with amount
 * presets instead of storing anything.
 */
package app.order.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState

/**
 * Input callbacks that store the new value in [state]; depending on [variant]
 * the text is first reduced to its digits and cut to a maximum length.
 */
class StateUpdater(
    private val variant: Int,
    private val state: MutableState<Any?>,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // A value of the wrong type for the variant throws ClassCastException at the cast.
        when (variant) {
            0 -> state.value = value as String
            1 -> state.value = (value as String).take(40)
            // Example: the input 12a3-45678 keeps the digits 12345678 and is cut to 123456.
            2 -> state.value = (value as String).filter { it.isDigit() }.take(6)
            3 -> state.value = (value as String).filter { it.isDigit() }.take(3)
            4 -> state.value = (value as String).filter { it.isDigit() }.take(4)
            5 -> state.value = value as String
            6 -> state.value = value as String
            7 -> state.value = (value as String).filter { it.isDigit() }.take(5)
            8 -> {
                val scope = value as LazyListScope
                // Fixed presets shown as list items, each bound to the same state.
                val amounts = listOf(200, 500, 1000, 2000, 5000)
                scope.items(amounts) { amount ->
                    AmountPresetItem(amount, state)
                }
            }
            9 -> state.value = (value as String).filter { it.isDigit() }.take(5)
            // Plus signs are kept next to the digits, so +7 900 becomes +7900, capped at 16
            // characters.
            10 -> state.value = (value as String).filter { it.isDigit() || it == '+' }.take(16)
            11 -> state.value = (value as String).filter { it.isDigit() }.take(19)
            12 -> state.value = value as Boolean
            13 -> state.value = value as String
            14 -> state.value = value as String
            15 -> state.value = (value as String).filter { it.isDigit() }.take(4)
            16 -> state.value = (value as String).filter { it.isDigit() }.take(6)
            17 -> state.value = (value as String).filter { it.isDigit() }.take(4)
            18 -> state.value = (value as String).filter { it.isDigit() }.take(6)
            19 -> state.value = value as String
            else -> state.value = value as String
        }
    }
}

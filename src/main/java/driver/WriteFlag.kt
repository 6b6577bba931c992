package driver

import androidx.compose.runtime.MutableState

/** Writes [value] into a Boolean flag state; the order screens' writeFlag. */
fun writeFlag(state: MutableState<Boolean>, value: Boolean) = app.order.ui.writeFlag(state, value)

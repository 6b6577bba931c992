package app.order.ui

/**
 * subtitle and onConfirm are optional, and a null onConfirm means no handler.
 */
class DialogAction(
    val title: String,
    val confirm: String,
    val subtitle: String?,
    val onConfirm: (() -> Unit)?,
)

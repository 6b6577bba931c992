package app.order.ui

/**
 * subtitle and onClick are optional, and a null onClick means no handler.
 */
class DialogAction(
    val title: String,
    val action: String,
    val subtitle: String?,
    val onClick: (() -> Unit)?,
)

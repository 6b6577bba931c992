/*
 * Carries a cancelled order's id and number, with optional reason, actor and timestamp.
 */
package app.order.ui

data class CancellationNotice(
    val orderId: String,
    val number: Int,
    val reason: String?,
    val actor: String?,
    val cancelledAt: String?,
)

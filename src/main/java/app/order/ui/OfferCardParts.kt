package app.order.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.allelin.core.Order

/**
 * The parts the AUTO offer card (OrderSummaryContent) calls under its own names: the countdown
 * badge (BadgeTextContent's number), the decline label («Отказаться», AppPalette.refuseContent)
 * and the accept label (ActionButton's).
 */

/** The seconds left as the badge's number; a kind other than 0 shows BadgeTextContent's check mark. */
fun CountdownBadgeContent(seconds: Int, kind: Int) = BadgeTextContent(seconds, kind != 0)

object OrderCardLambdas {
    @JvmField
    val declineButtonContent = AppPalette.refuseContent
}

/** The accept button's label: ActionButton's primary one for kind 0, «Отправляем…» while [locked]. */
class AcceptButtonContent(private val kind: Int, private val locked: Boolean) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        (ActionButton(kind == 0, locked) as ComposableLambda).invoke(scope, composer, changed)
    }
}

/**
 * The card of the driver's AUTO [offer]: the answer window (the profile's priorityWindowSec, from
 * the offer's autoOfferedAt) counts down (CountdownFlow) and, when it runs out, the offer is
 * declined (OrderActions 15); «Принять» accepts it (OrderActions 14).
 */
@Composable
fun AutoOfferCard(viewModel: DriverViewModel, offer: Order, modifier: Modifier) {
    val windowMs = (viewModel.getProfile()?.priorityWindowSec ?: 25) * 1000L
    val remaining = remember(offer.orderId) { mutableStateOf(windowMs) }
    val progress = remember(offer.orderId) { mutableStateOf(1f) }
    LaunchedEffect(offer.orderId) {
        val offeredAt = runCatching { java.time.Instant.parse(offer.autoOfferedAt).toEpochMilli() }.getOrNull()
        val left = offeredAt?.let { windowMs - (viewModel.currentServerTime() - it) } ?: windowMs
        countdownFlow(left.coerceIn(0L, windowMs), OrderActions(viewModel, offer, 15), remaining)
    }
    progress.value = remaining.value.toFloat() / windowMs
    Box(modifier.padding(12.dp)) {
        OrderSummaryContent(
            offer, progress, ((remaining.value + 999) / 1000).toInt(), viewModel.isDriverBusy.value,
            OrderActions(viewModel, offer, 15), OrderActions(viewModel, offer, 14), 1,
        ).invoke(J.p_2.wrap(currentComposer), 0)
    }
}

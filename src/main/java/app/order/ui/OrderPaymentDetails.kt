/*
 * Builds the payment breakdown for an order as composable content: amount received, order price,
 * commission with its percent, an optional cash tax line, a divider, and the driver's income given
 * emphasis. Every amount arrives already computed from the caller, so the block only formats
 * values as rubles and does no arithmetic.
 */
package app.order.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.update.OrderUtils
import ru.allelin.core.Order
import app.ui.chat.ColorTokens

/**
 * Returns the content lambda instead of emitting it, so the caller decides where it is placed;
 * priceInfo is read only for the profile passed to the percent formatter.
 */
fun orderPaymentDetails(
    order: Order,
    paidAmount: Long,
    orderPrice: Int,
    priceInfo: DriverViewModel,
    commissionAmount: Int,
    tax: Long,
    income: Int,
): @Composable () -> Unit = {
    Column(modifier = Modifier.padding(14.dp)) {
        OrderPaymentRow(
            label = if (order.paymentMethod == "CASH") "Получено наличными" else "Оплачено картой",
            value = OrderUtils.formatRubles(paidAmount),
        )
        OrderPaymentRow(
            label = "Стоимость заказа",
            value = OrderUtils.formatRubles(orderPrice.toLong()),
        )
        OrderPaymentRow(
            label = "Комиссия ${OrderUtils.formatDiscountPercent(
                priceInfo.profile
            )}",
            value = "− ${OrderUtils.formatRubles(commissionAmount.toLong())}",
            muted = true,
        )
        // The cash tax line is only shown for cash payments
        if (tax > 0 && order.paymentMethod == "CASH") {
            OrderPaymentRow(
                label = "Налог с наличных",
                value = "− ${OrderUtils.formatRubles(tax)}",
                muted = true,
            )
        }
        // A 1 dp rule that separates the deductions from the income line.
        Spacer(
            modifier =
                Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(ColorTokens.colorDivider, RectangleShape),
        )
        OrderPaymentRow(
            label = "Ваш доход",
            value = OrderUtils.formatRubles(income.toLong()),
            strongValue = true,
            topPadding = 8.dp,
        )
    }
}

/*
 * Builds the body of the order action sheet: a centered column with 16 dp side and 24 dp bottom
 * padding, holding a title, a row of three navigator choices, a divider and full-width action
 * buttons. The sheet keeps no state of its own. Each click is handed to a helper
 * (OrderActionLambda, copyOrderAddress, ActionTask or cancelOrder), and every one of them receives
 * the now state. The status check decides whether the cancel button is shown at all.
 */
package app.order.ui

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.update.ActionTask
import ru.allelin.core.Order

@Composable
fun ColumnScope.OrderBottomSheetContent(
    context: Context,
    viewModel: DriverViewModel,
    order: Order,
    now: MutableState<Boolean>,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = "Навигатор",
            color = TitleColor,
            style = MaterialTheme.typography.titleMedium,
        )
        // The three navigator choices share one row, 8 dp apart; each click hands its handler the
        // order, the view model and the sheet's open state.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The first choice uses another OrderActionLambda constructor with no trailing number,
            // whereas the other two pass 3 and 4. What those numbers select is decided inside
            // OrderActionLambda.
            SectionTitle("Яндекс") {
                OrderActionLambda(now, viewModel, context, order).a()
            }
            SectionTitle("2ГИС") {
                OrderActionLambda(context, order, viewModel, now, 3).a()
            }
            SectionTitle("Google") {
                OrderActionLambda(context, order, viewModel, now, 4).a()
            }
        }
        HorizontalDivider(
            modifier = Modifier.padding(vertical = 4.dp),
            color = OutlineColor,
        )
        // This button and the next share full width and a 48 dp minimum height. Only their colours
        // differ: gray content with an OutlineColor border here, and AccentColor for both there.
        OutlinedButton(
            onClick = {
                copyOrderAddress(context, order, now)
            },
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 48.dp),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = Color.Gray),
            border = BorderStroke(1.dp, OutlineColor),
        ) {
            CopyAddressLabel()
        }
        // Unlike the other actions, this one goes through ActionTask from app.update with code 5,
        // passing the context and the now state but not the order or the view model.
        OutlinedButton(
            onClick = {
                ActionTask(context, now as MutableState<Any?>, 5).a()
            },
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 48.dp),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = AccentColor),
            border = BorderStroke(1.dp, AccentColor),
        ) {
            CallDispatcherLabel()
        }
        // Only shown while the trip has not started yet
        if (order.status != "IN_PROGRESS") {
            // The comparison is an exact, case-sensitive string match, so any other status text
            // shows the button.
            TextButton(
                onClick = {
                    cancelOrder(viewModel, order, now)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 48.dp),
            ) {
                CancelOrderLabel()
            }
        }
    }
}

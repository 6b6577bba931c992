package app.order.ui

import android.content.Context
import app.update.TextButtonContent2
import app.util.MathUtils
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun LocationStatusBanner(
    navigator: DriverUiState,
    viewModel: DriverViewModel,
    context: Context,
    gpsEnabled: Boolean,
) {
    // The end padding is smaller than the start padding because the trailing text buttons bring
    // their own inner padding.
    Row(
        modifier =
            Modifier
                .padding(start = 16.dp, top = 0.dp, end = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The first caption depends only on the passed flag. The other two are chosen by
        // MathUtils.isLocationReady(context), checked on each recomposition.
        val caption =
            if (gpsEnabled) {
                "GPS выключен. Вы на ручной точке — заказы рядом работают"
            } else if (!MathUtils.isLocationReady(context)) {
                "Без геолокации заказы рядом не приходят"
            } else {
                "Включите геолокацию, чтобы получать заказы"
            }
        // A weight of 1f gives the caption the remaining width, so both buttons keep their natural
        // size at the row's end.
        Text(
            text = caption,
            modifier = Modifier.weight(1f),
            color = Color.Gray,
            style = MaterialTheme.typography.bodyMedium,
        )

        // This button clears the pending driver and the next one opens settings. Both show the
        // same label (TextButtonContent2 1).
        TextButton(onClick = { viewModel.setPendingDriver(null) }) {
            TextButtonContent2(1, context)(this, J.p_2.wrap(currentComposer), 0)
        }

        TextButton(onClick = { navigator.openSettings() }) {
            TextButtonContent2(1, context)(this, J.p_2.wrap(currentComposer), 0)
        }
    }
}

/*
 * Lays out the driver's home screen as a column of conditional status rows above a tab area, plus
 * two overlays drawn on top: an AUTO offer card and an animated notice. Each row is shown only
 * while its view-model value is set, and its ✕ button clears that value. Clearing the value makes
 * the row disappear on the next recomposition. The tab area, or the chat when it is open, takes
 * whatever height is left. DriverUiState supplies only the GPS flag; everything else is read live
 * from the view model.
 */
package app.order.ui

import android.content.Context
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.order.ui.DriverViewModel
import app.update.DeferredAction

/**
 * padding comes from the surrounding scaffold. compact only changes the notice overlay's top
 * padding.
 */
@Composable
fun DriverHomeContent(
    padding: PaddingValues,
    viewModel: DriverViewModel,
    compact: Boolean,
    state: DriverUiState,
    context: Context
) {
    // This one flag decides both the location banner (GPS off) and the order sheet (GPS on), so
    // the two never appear together.
    val gpsEnabled = state.gpsEnabled
    Box(modifier = Modifier.fillMaxSize().padding(padding)) {
        Column(modifier = Modifier.fillMaxSize()) {
            // ProfileWidgets gets status bar padding itself. The location banner below adds it
            // only when the map is visible.
            ProfileWidgets(viewModel.isMapVisible(), Modifier.statusBarsPadding())
            if (!gpsEnabled) {
                // A non-null currentOffer counts as an active offer. This value picks the banner
                // colour and is also passed to the banner.
                val hasOffer = viewModel.currentOffer.value != null
                // Green background while an offer is active, brown otherwise
                Surface(
                    modifier = Modifier.fillMaxWidth()
                        .then(if (viewModel.isMapVisible()) Modifier.statusBarsPadding() else Modifier),
                    color = Color(if (hasOffer) 0xFF1E3A2F else 0xFF33290F)
                ) {
                    // The banner receives the same hasOffer value that chose the surface colour,
                    // so its content and background agree.
                    LocationStatusBanner(
                        state,
                        viewModel,
                        context,
                        hasOffer
                    )
                }
            }
            // Minutes since the line service's last fix (OrderTimers), counted every 15 s: from 5 on the
            // GPS warning shows; «Указать» picks the location on the map, «GPS» restarts it.
            val gpsStaleMinutes = remember { mutableStateOf(0L) }
            // Keyed on Unit, the effect starts once when this composable enters composition and is
            // cancelled when it leaves. Its writes to gpsStaleMinutes trigger recomposition.
            LaunchedEffect(Unit) { updateElapsedMinutes(gpsStaleMinutes) }
            // Here the gate is any positive count. The 5 is passed on to OrderContent, and the
            // object is built and invoked on every recomposition while the count stays above zero.
            if (gpsStaleMinutes.value > 0) app.update.OrderContent(ScreenActionRunner(viewModel, 1), DeferredAction(context, 10, viewModel), gpsStaleMinutes, 5)()
            PermissionNotices(context)
            // The order sheet needs GPS on, no current order, and one of the routes work, map or
            // orders. Any other route hides it.
            if (gpsEnabled && viewModel.getCurrentOrderValue() == null && (
                        viewModel.getCurrentRoute() == "work" || viewModel.getCurrentRoute() == "map" || viewModel.getCurrentRoute() == "orders")) {
                // The sheet shows the map only on the map route with the map visible. On work or
                // orders this is always false.
                val shouldShowMap =
                    viewModel.isMapVisible() && viewModel.getCurrentRoute() == "map"
                OrderBottomSheetContent(
                    shouldShowMap,
                    { viewModel.loadOrderSheetOffers(context) },
                    { viewModel.dismissOrderSheet() }
                )
            }
            // The screen message appears only while the map is visible. When the map is hidden, a
            // non-blank message stays set but is not drawn.
            if (!viewModel.getCurrentScreen().isBlank() && viewModel.isMapVisible()) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(start = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = viewModel.getCurrentScreen(),
                        modifier = Modifier.weight(1f).padding(vertical = 12.dp),
                        color = MaterialTheme.colorScheme.error
                    )
                    // Clearing empties the current screen text, which removes this row.
                    TextButton(onClick = { viewModel.clearCurrentScreen() }) {
                        Text("✕")
                    }
                }
            }
            // The support text (the notification check's warning, why the shift is off line, the manual
            // location's hint) stays until its ✕ clears it (ScreenActionRunner 3).
            if (viewModel.supportText.isNotBlank()) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(start = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = viewModel.supportText,
                        modifier = Modifier.weight(1f).padding(vertical = 12.dp),
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // A new ScreenActionRunner with action 3 is created and run on each tap.
                    TextButton(onClick = { ScreenActionRunner(viewModel, 3)() }) {
                        Text("✕")
                    }
                }
            }
            // Error rows use the fixed ErrorTextColor, while the screen message above uses the
            // theme's error colour.
            if (!viewModel.errorText.value.isBlank()) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(start = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = viewModel.errorText.value,
                        modifier = Modifier.weight(1f).padding(vertical = 12.dp),
                        color = ErrorTextColor,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // clearError empties errorText, which removes this row.
                    TextButton(onClick = { viewModel.clearError() }) {
                        Text("✕")
                    }
                }
            }
            // Opening a route or the chat clears their alerts (NavigateTabCoroutine).
            LaunchedEffect(viewModel.getCurrentRoute(), viewModel.isChatOpen()) { c3.w_2.s(this, null, null, NavigateTabCoroutine(viewModel, context, null), 3) }
            // weight(1f) gives the tabs whatever height the rows above leave, so every shown
            // banner shrinks the tab area. An open chat (openChat) stands in for the tab until it is closed.
            if (viewModel.isChatOpen()) Box(Modifier.weight(1f)) { RideChatScreen(viewModel) } else AnimatedContent(
                targetState = viewModel.getCurrentRoute(),
                modifier = Modifier.weight(1f).fillMaxWidth(),
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "driver-tab"
            ) { route ->
                TabContentSwitcher(
                    viewModel = viewModel,
                    route = route,
                    context = context
                )
            }
        }
        // The driver's AUTO offer, over the tabs.
        viewModel.airOrders.firstOrNull { it.reservedByMe && it.autoOfferedAt != null }?.let {
            // Only the first matching order gets a card, even if several qualify. Aligned
            // bottom-centre in the outer Box, the card draws over the column instead of taking
            // space in it.
            AutoOfferCard(viewModel, it, Modifier.align(Alignment.BottomCenter))
        }
        // The notice fades whenever nextOffer.value changes. With compact false (so
        // LocalProfileWidgetSpec is true), it gets status bar padding plus 60 dp from the top;
        // with compact true, it gets no status bar padding and 12 dp.
        AnimatedContent(
            targetState = viewModel.nextOffer.value,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .then(if (LocalProfileWidgetSpec.current) Modifier.statusBarsPadding() else Modifier)
                .padding(top = if (compact) 12.dp else 60.dp),
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "cancel-notice"
        ) { notice ->
            ContentTransitionRenderer(viewModel).render(this, notice)
        }
    }
}

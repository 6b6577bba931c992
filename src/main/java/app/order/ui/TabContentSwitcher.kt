/*
 * Picks the screen composable for the current route string inside an animated content scope. Most
 * routes map straight to one screen. The profile, city, money and filters screens are wrapped in a
 * top-centered Box that adds IME padding when LocalApplyImePadding is true, so their content
 * clears the on-screen keyboard. Routes that begin with filter- share the filters screen, and
 * every other unknown route falls through to order details.
 */
package app.order.ui

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.imePadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun AnimatedContentScope.TabContentSwitcher(
    viewModel: DriverViewModel,
    context: Context,
    route: String,
) {
    // Matching is exact and case-sensitive. For example, "Work" does not hit the work branch, and
    // because it does not start with filter- it ends in orderDetails.
    when (route) {
        "work" -> WorkScreen(viewModel, context)
        "map" -> app.order.screens.DriverMapScreen(viewModel)
        "chats" -> app.order.screens.MessagesScreen(viewModel)
        "menu" -> ProgressTick(viewModel)
        "profile" ->
            Box(
                modifier = if (LocalApplyImePadding.current) Modifier.imePadding() else Modifier,
                contentAlignment = Alignment.TopCenter,
            ) { DriverSectionContent(viewModel) }
        "city" ->
            Box(
                modifier = if (LocalApplyImePadding.current) Modifier.imePadding() else Modifier,
                contentAlignment = Alignment.TopCenter,
            ) { CityPickerScreen(viewModel) }
        "money" ->
            Box(
                modifier = if (LocalApplyImePadding.current) Modifier.imePadding() else Modifier,
                contentAlignment = Alignment.TopCenter,
            ) { screenRouter(viewModel) }
        "commission" -> CommissionScreen(viewModel)
        "support" -> SupportScreen(viewModel, context)
        "settings" -> NavigatorSettingsScreen(viewModel)
        "ringtones" -> RingtoneSettingsScreen(viewModel, context)
        "sounds" -> AlertSettingsScreen(viewModel)
        "order-lists" -> OrderListsScreen(viewModel)
        "filters" ->
            Box(
                modifier = if (LocalApplyImePadding.current) Modifier.imePadding() else Modifier,
                contentAlignment = Alignment.TopCenter,
            ) { renderFilterScreen(viewModel) }
        "notices" -> NoticesScreen(viewModel)
        "services" -> app.order.screens.ServicesScreen(viewModel)
        "order-notifications" -> app.order.screens.OrderNotificationsScreen(viewModel)
        "overlay" -> OverlaySettingsScreen(viewModel, context)
        "about" -> AboutScreen(viewModel, context)
        else -> {
            // For example, route filter-42 renders the same filter screen as filters, and the
            // suffix is not passed to it.
            if (route.startsWith("filter-")) {
                Box(
                    modifier = if (LocalApplyImePadding.current) Modifier.imePadding() else Modifier,
                    contentAlignment = Alignment.TopCenter,
                ) { renderFilterScreen(viewModel) }
            } else {
                // Every unmatched route, including an empty string, lands here.
                orderDetails(viewModel)
            }
        }
    }
}

/*
 * Turns a numbered callback into one screen action on DriverViewModel, so a single class can serve
 * as many different UI lambdas. The callbackId is fixed when the object is built, so each instance
 * always runs the same branch and expects one argument type. Most branches cast the argument to
 * String or Boolean and write it, sometimes trimmed or digit-filtered, into a view-model state
 * value. Other branches launch a coroutine, add rows to a LazyListScope, or register a pause
 * handler. A mismatched argument type makes the cast throw ClassCastException.
 */
package app.order.ui

import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.viewModelScope
import app.order.screens.ListItemRow
import app.update.PlateConstants
import kotlinx.coroutines.launch

class OrderActionCallback(val viewModel: DriverViewModel, val callbackId: Int) : (Any?) -> Any? {

    /**
     * Runs the screen callback selected by [callbackId] against [viewModel].
     */
    override fun invoke(p1: Any?): Any? {
        when (callbackId) {
            0 -> {
                val enabled = p1 as Boolean
                // The write runs in viewModelScope, so invoke returns before it finishes and the
                // write is cancelled if the view model is cleared.
                viewModel.viewModelScope.launch {
                    viewModel.updateSetting("orderNotifications", enabled)
                }
            }
            // The text is uppercased before being cut to 32 characters, so "abc" is stored as
            // "ABC".
            1 -> viewModel.reviewText.value = (p1 as String).uppercase().take(32)
            2 -> {
                // The nullable cast accepts null, and a null Uri is skipped without calling the
                // view model.
                val uri = p1 as Uri?
                if (uri != null) {
                    viewModel.handleUri(uri)
                }
            }
            3 -> viewModel.driverEmail.value = (p1 as String)
            4 -> viewModel.comment.value = (p1 as String).take(10)
            5 -> {
                val scope = p1 as LazyListScope
                val categories = viewModel.categoryList.value
                // One lazy item is added per category, using the list held in categoryList when
                // this callback runs.
                scope.items(categories) { category ->
                    CategoryRow(category, viewModel)
                }
            }
            6 -> {
                val scope = p1 as LifecycleResumePauseEffectScope
                viewModel.retryLogin()
                // retryLogin runs when the effect starts. The empty pause handler's result is
                // returned to the effect scope, and this is the only branch that does not return
                // Unit.
                return scope.onPauseOrDispose { }
            }
            7 -> viewModel.stationName.value = (p1 as String)
            8 -> {
                val scope = p1 as LazyListScope
                val items = viewModel.getFilteredItems()
                scope.items(items) { item ->
                    ListItemRow(item)
                }
            }
            9 -> viewModel.driverCity.value = (p1 as String)
            10 -> {
                val id = p1 as String
                // Choosing the route that is already current acts as a toggle: it clears the
                // plate, order and chat state instead of setting the route again.
                if (viewModel.getCurrentRoute() == id) {
                    viewModel.setSelectedPlate(null)
                    viewModel.setCurrentOrder(null)
                    viewModel.setChatOpen(false)
                } else {
                    viewModel.setCurrentRoute(id)
                }
            }
            // Non-digits are removed before the 6-character cap, so "12-ab-345" becomes "12345".
            11 -> viewModel.vehicleColor.value = (p1 as String).filter { it.isDigit() }.take(6)
            12 -> viewModel.vehicleModel.value = (p1 as String)
            13 -> viewModel.setDriverName(p1 as String)
            14 -> viewModel.zoneName.value = (p1 as String).filter { it.isDigit() }.take(12)
            15 -> viewModel.driverTariff.value = (p1 as String)
            16 -> viewModel.secondOptionEnabled.value = (p1 as Boolean)
            17 -> viewModel.firstOptionEnabled.value = (p1 as Boolean)
            18 -> viewModel.docNumber.value = (p1 as String)
            19 -> viewModel.selectedCategory.value = (p1 as String)
            // Filtering happens before the cap, so "A1B2C3D4E5" becomes "1234".
            20 -> viewModel.vehiclePlate.value = (p1 as String).filter { it.isDigit() }.take(4)
            21 -> viewModel.lastMessage.value = (p1 as String).filter { it.isDigit() }.take(6)
            22 -> viewModel.chatInput.value = (p1 as String)
            23 -> viewModel.searchText.value = (p1 as String).take(10)
            24 -> {
                // Keep digits, map look-alike letters through the plate table, drop everything else
                val raw = (p1 as String).uppercase()
                val plate = StringBuilder()
                for (ch in raw) {
                    // Digits are kept first. Letters in plateLetterMap are replaced next, then
                    // letters in PLATE_LETTERS are kept. Anything else is dropped. The 9-character
                    // cap applies to the result, not the raw input.
                    if (Character.isDigit(ch)) {
                        plate.append(ch)
                    } else if (ch in PlateConstants.plateLetterMap) {
                        plate.append(PlateConstants.plateLetterMap.getValue(ch))
                    } else if (PlateConstants.PLATE_LETTERS.contains(ch)) {
                        plate.append(ch)
                    }
                }
                viewModel.plateNumber.value = plate.take(9).toString()
            }
            25 -> viewModel.setDriverTariff(p1 as String)
            26 -> viewModel.setDriverPhoto(p1 as String)
            27 -> viewModel.tariffName.value = (p1 as String).take(128)
            else -> {
                // The cast only checks that the argument is a Boolean. Its value is discarded, so
                // the flag toggles whichever Boolean arrives.
                p1 as Boolean
                viewModel.toggleDriverFlag()
            }
        }
        return Unit
    }
}

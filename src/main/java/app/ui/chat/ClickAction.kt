/*
 * Runs many different UI click handlers through one no-argument function object: the integer kind
 * picks a branch, and that branch casts the three untyped fields to what it needs, such as a view
 * model, a Compose state, a context or an order. Callers must pass values of the matching types
 * for the kind, because a mismatch only fails with a cast exception at click time. The branches
 * that launch a coroutine in the view model's scope check a busy flag on the view model first.
 */
package app.ui.chat

import alerts.AlertKind
import app.update.AlertSoundPlayer
import alerts.NotificationChannels

import android.app.Activity
import android.content.Context
import android.widget.Toast

import androidx.lifecycle.viewModelScope

import app.order.ui.AddStopFlow
import app.order.ui.ChangeOrderStatus
import driver.ConfirmRequestJob
import app.order.ui.DriverViewModel
import driver.writeFlag

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.launch

import ru.allelin.core.DriverServiceOption
import ru.allelin.core.DriverServiceVehicle
import ru.allelin.core.Order
import ru.allelin.core.Place

import settings.AlertSettings

/** Click handler whose behaviour is picked by [kind]; the other fields hold the captured values. */
class ClickAction(
    private val target: Any?,
    private val argument: Any?,
    private val callback: Any?,
    private val kind: Int,
) : () -> Unit {

    /**
     * Takes the callback second and moves it into the primary constructor's callback slot, so
     * argument and callback keep the same meaning for every kind.
     */
    constructor(target: Any?, callback: () -> Unit, argument: Any?, kind: Int) :
        this(target, argument, callback, kind)

    /**
     * Builds the kind 2 handler: a click writes argument into the text state and sets the boolean
     * state to false.
     */
    constructor(argument: String, target: MutableState<String>, callback: MutableState<Boolean>) :
        this(target, argument, callback, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Every cast is unchecked, and any kind above 10 or below 0 falls into the order status
        // branch at the end.
        when (kind) {
            // Passes the captured string to the target function, then runs callback.
            0 -> {
                (target as (String) -> Unit).invoke(argument as String)
                (callback as () -> Unit).invoke()
            }
            // Clears the boolean state first and starts the confirm job only when the view model
            // is not busy; callback runs in both cases.
            1 -> {
                (argument as MutableState<Boolean>).value = false
                val vm = target as DriverViewModel
                if (!vm.isBusy()) {
                    vm.viewModelScope.launch(block = ConfirmRequestJob(vm, null))
                }
                (callback as () -> Unit).invoke()
            }
            2 -> {
                (target as MutableState<String>).value = argument as String
                (callback as MutableState<Boolean>).value = false
            }
            3 -> {
                val option = target as DriverServiceOption
                val vm = argument as DriverViewModel
                // A non-editable option leaves the vehicle list unchanged and only shows the
                // option's hint, or the fixed text when hint is null.
                if (option.editable) {
                    val vehicleId = (callback as DriverServiceVehicle).id
                    val serviceId = option.id
                    // Rebuilds the list without mutating it: only the vehicle whose id matches
                    // gets new options, and only the matching editable option has enabled flipped.
                    // For example, vehicle 7 with option 3 enabled becomes vehicle 7 with option 3
                    // disabled, and every other vehicle and option is kept as the same instance.
                    vm.setServiceVehicles(vm.serviceVehicles().map { vehicle ->
                        if (vehicle.id == vehicleId) {
                            val options = vehicle.options.map { current ->
                                if (current.id == serviceId && current.editable) {
                                    DriverServiceOption(
                                        current.id,
                                        current.label,
                                        !current.enabled,
                                        current.editable,
                                        current.hint
                                    )
                                } else {
                                    current
                                }
                            }
                            DriverServiceVehicle(
                                vehicle.id,
                                vehicle.plateNumber,
                                vehicle.make,
                                vehicle.model,
                                vehicle.vehicleClass,
                                vehicle.services,
                                options
                            )
                        } else {
                            vehicle
                        }
                    })
                    // A successful toggle clears any notice left from an earlier click on a locked
                    // option.
                    vm.setServiceNotice("")
                    vm.setServiceSaving(false)
                } else {
                    vm.setServiceNotice(option.hint ?: "Эту услугу меняет диспетчер")
                    vm.setServiceSaving(false)
                }
            }
            4 -> {
                // Only when the order is non-null and an order callback was supplied does that
                // callback run alone; a null order or a null callback falls back to argument.
                if ((target as Order?) != null) {
                    val onOrder = callback as (() -> Unit)?
                    if (onOrder != null) {
                        onOrder.invoke()
                        return
                    }
                }
                (argument as () -> Unit).invoke()
            }
            5 -> {
                val vm = target as DriverViewModel
                // The exit check applies only on the orders tab with no dialog, sheet, active
                // order or opened screen; in any other state back means normal navigation.
                if (!vm.hasOpenDialog() && vm.openSheet() == null && vm.activeOrder.value == null &&
                    vm.currentTab() == "orders" && vm.openedScreen.value == null
                ) {
                    // A second back press within two seconds closes the activity.
                    val now = System.currentTimeMillis()
                    // The last press time lives in caller-owned state so it persists between
                    // clicks; at 0 the first press is always more than 2000 ms away and shows the
                    // toast.
                    val lastBackPress = callback as MutableLongState
                    val elapsed = now - lastBackPress.longValue
                    val context = argument as Context
                    // Presses at 10000 and 11500 ms give 1500 elapsed, so the activity finishes;
                    // presses at 10000 and 13000 give 3000, so the time is stored again and the
                    // toast shows.
                    if (elapsed < 2000L) {
                        (context as? Activity)?.finish()
                    } else {
                        lastBackPress.longValue = now
                        Toast.makeText(
                            context,
                            "Нажмите «Назад» ещё раз, чтобы выйти",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    vm.goBack()
                }
            }
            6 -> {
                // Drops the stored alert sounds and reloads both sound states.
                val context = target as Context
                // apply updates the in-memory preferences at once, so the reads below already see
                // the removed keys.
                val editor = context.getSharedPreferences("allelin", Context.MODE_PRIVATE).edit()
                for (alertKind in AlertKind.entries) {
                    editor.remove("alertSound_" + alertKind.id).remove("alertSoundName_" + alertKind.id)
                }
                editor.apply()
                // Called after apply, so it runs against the cleared sound keys.
                NotificationChannels.refresh(context)
                (argument as MutableState<Map<AlertKind, *>>).value =
                    AlertKind.entries.associateWith { AlertSettings.soundName(context, it) }
                (callback as MutableState<Map<AlertKind, *>>).value =
                    AlertKind.entries.associateWith { alertKind ->
                        context.getSharedPreferences("allelin", Context.MODE_PRIVATE)
                            .getString("alertSound_" + alertKind.id, null) == "-"
                    }
            }
            7 -> {
                val vm = target as DriverViewModel
                val order = argument as Order
                val place = callback as Place
                // Only an order in progress can get a new stop; the flag is set before launching,
                // so further clicks do nothing until it is reset.
                if (!vm.isAddingStop() && order.status == "IN_PROGRESS") {
                    vm.addingStop.value = true
                    vm.viewModelScope.launch(block = AddStopFlow(vm, order, place))
                }
            }
            8 -> {
                // A false result from preview means no sound could be played, and the view model
                // shows a message.
                if (!AlertSoundPlayer.preview(target as Context, argument as AlertKind)) {
                    (callback as DriverViewModel).showMessage("Звук не выбран или недоступен")
                }
            }
            // Closes the SOS dialog, fills the support message with the fixed SOS text and sends
            // it with the given context.
            9 -> {
                val sosDialog = argument as MutableState<Boolean>
                sosDialog.value = false
                val vm = target as DriverViewModel
                vm.supportMessage.value = "SOS · нужна помощь по текущему заказу"
                vm.sendSupportMessage(callback as Context)
            }
            10 -> {
                // The flag is cleared through writeFlag before the order is selected.
                writeFlag(callback as MutableState<Boolean>, false)
                (target as DriverViewModel).selectOrder(argument as Order)
            }
            else -> {
                val vm = target as DriverViewModel
                val changing = vm.changingStatus
                // The state is cast to Boolean, so it must hold a non-null Boolean; true means a
                // status change is already running, and the click is ignored.
                if (!(changing.value as Boolean)) {
                    changing.value = true
                    // The Pair is passed unchanged to ChangeOrderStatus together with the order.
                    vm.viewModelScope.launch(
                        block = ChangeOrderStatus(vm, argument as Order, callback as Pair<*, *>)
                    )
                }
            }
        }
    }
}

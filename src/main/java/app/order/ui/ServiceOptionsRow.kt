/*
 * Shows one chip per vehicle option, disabled while the view model reports an update in progress;
 * a click toggles that option for this vehicle.
 */
package app.order.ui

import androidx.compose.runtime.Composable
import app.widgets.OptionChip
import ru.allelin.core.DriverServiceVehicle

@Composable
fun ServiceOptionsRow(
    vehicle: DriverServiceVehicle,
    viewModel: DriverViewModel,
) {
    vehicle.options.forEach { option ->
        OptionChip(
            title = option.label,
            subtitle = option.hint,
            enabled = !viewModel.isUpdating.value,
            onClick = { viewModel.toggleServiceOption(option, vehicle) },
        )
    }
}

package app.order.ui

import androidx.compose.runtime.MutableState

internal class TariffSelectCallbacks(
    private val viewModel: DriverViewModel,
    private val trialTariff: MutableState<Boolean>,
    private val selectedVehicle: MutableState<Boolean>,
) : kotlin.jvm.functions.Function1<@ParameterName(name = "it") String, Unit> {
    override operator fun invoke(it: String) {
        // Picking a brand clears the model of the old brand and switches from the brand picker
        // (trialTariff) to the model picker (selectedVehicle).
        viewModel.brand = it
        viewModel.model.value = ""
        trialTariff.value = false
        selectedVehicle.value = true
    }
}

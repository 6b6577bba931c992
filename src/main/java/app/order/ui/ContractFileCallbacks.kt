package app.order.ui

import androidx.compose.runtime.MutableState

private class TariffSelectCallbacks(
    private val viewModel: DriverViewModel,
    private val trialTariff: MutableState<Boolean>,
    private val selectedVehicle: MutableState<Boolean>,
) : kotlin.jvm.functions.Function1<@ParameterName(name = "it") String, Unit> {
    override operator fun invoke(it: String) {
        // Picking a tariff clears the driver photo and switches from trialTariff to
        // selectedVehicle.
        viewModel.setDriverTariff(it)
        viewModel.setDriverPhoto("")
        trialTariff.value = false
        selectedVehicle.value = true
    }
}

package app.order.ui

suspend fun setOnline(viewModel: DriverViewModel, online: Boolean) {
    // Hands the requested online flag to syncDriverState.
    viewModel.syncDriverState(online)
}

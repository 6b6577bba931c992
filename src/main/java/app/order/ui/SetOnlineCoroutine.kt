package app.order.ui

suspend fun setOnline(viewModel: DriverViewModel, online: Boolean) {
    // The flag is the shift's: the app goes on or off line. Off line the server is told at once (the
    // location goes out hidden); on line syncDriverState sends it shown.
    viewModel.online.value = online
    if (!online) viewModel.lastKnownCoords()?.let { runCatching { viewModel.api.sendLocation(it.first, it.second, false) } }
    // Hands the requested online flag to syncDriverState.
    viewModel.syncDriverState(online)
}

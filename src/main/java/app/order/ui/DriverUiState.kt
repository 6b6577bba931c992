package app.order.ui

/**
 * What the home screen shows besides the view model: whether location (GPS) is on; and, as the
 * location banner's navigator, [openSettings], its «Включить» (permission, then location settings).
 */
data class DriverUiState(val gpsEnabled: Boolean, val openSettings: () -> Unit)

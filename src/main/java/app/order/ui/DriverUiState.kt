package app.order.ui

/** What the home screen shows besides the view model: whether location (GPS) is on. */
data class DriverUiState(val gpsEnabled: Boolean)

package app.order.ui

// Names the screens call on the view model that the view model holds under another name.

/** The AUTO chip of the profile card (SectionHeader.kt): auto-assign on/off, the view model's toggleDriverFlag. */
fun DriverViewModel.toggleAuto() = toggleDriverFlag()

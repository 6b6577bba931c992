package app.order

import app.update.OrderUtils

/** The colours a filter can be marked with: the app's colour list of OrderUtils. */
val filterColors: List<String> get() = OrderUtils.colorPalette

package ui

import androidx.compose.runtime.mutableStateOf

/** Requests from outside the UI (MainActivity's `open=orders`) to open the orders screen. */
object OrderRepository {
    /** Bumped once per request; the orders screen watches it. */
    val autoOpenRequests = mutableStateOf(0)
}

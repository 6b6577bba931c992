package app.order.screens

import androidx.activity.compose.ManagedActivityResultLauncher

/**
 * The registration screen's photo launchers: the camera captures (TakePicture, launched with the
 * photo's Uri) and the camera-permission request (launched with its name), each answering a Boolean.
 */
typealias ActionSupplier = ManagedActivityResultLauncher<*, Boolean>

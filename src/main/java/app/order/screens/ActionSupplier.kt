package app.order.screens

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import android.content.Intent

/**
 * The registration screen's photo launchers: activity-result launchers for an intent, so one type
 * serves the camera captures and the camera-permission request alike.
 */
typealias ActionSupplier = ManagedActivityResultLauncher<Intent, ActivityResult>

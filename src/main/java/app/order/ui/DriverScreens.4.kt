@file:JvmName("DriverScreens")
@file:JvmMultifileClass

package app.order.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import ru.allelin.core.Profile

// This excerpt is one part of the DriverScreens object. It covers the camera launch helper
// and the email settings screen.
//
// Members used here, by signature:
//   val profile: Profile?
//   fun setSosText(text: String)
//   val isSupportOpen: Boolean
//   Profile.email: String?

    fun launchCamera(
        vm: DriverViewModel,
        ctx: Context,
        launchCameraCapture: ManagedActivityResultLauncher<Uri, Boolean>,
        requestCameraPermission: ManagedActivityResultLauncher<String, Boolean>,
        captureState: MutableState<String>,
        pendingPhotoUri: MutableState<String?>,
        pendingKind: String
    ) {
        // Recorded before either branch, so the kind is set whether the camera opens now or only
        // after the permission prompt.
        captureState.value = pendingKind
        vm.setSosText("")
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            val uri = PhotoFileProvider.photoUri(ctx)
            // The capture launcher returns only a Boolean, so the target URI is kept here to
            // locate the photo once capture finishes.
            pendingPhotoUri.value = uri.toString()
            launchCameraCapture.launch(uri)
        } else {
            // Without permission only the prompt is launched; this call creates no file URI and
            // starts no camera.
            requestCameraPermission.launch(Manifest.permission.CAMERA)
        }
    }

    @Composable
    fun EmailSettingsScreen(vm: DriverViewModel) {
        val initialEmail = vm.profile?.email.orEmpty()
        // remember has no key, so a later profile change does not reset the edited text. A null
        // profile or email starts the field empty.
        val emailState = remember { mutableStateOf(initialEmail) }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(horizontal = 16.dp)
        ) {
            AlertScreenHeader("Электронная почта", { vm.back() })

            AlertTextField(
                value = emailState.value,
                onValueChange = { emailState.value = it },
                label = "Почта",
                modifier = Modifier.padding(top = 12.dp)
            )
            // Both save and delete are disabled while isSupportOpen is true.
            AlertPrimaryCta(
                text = "Сохранить",
                onClick = { vm.updateEmail(emailState.value) },
                enabled = !vm.isSupportOpen,
                modifier = Modifier.padding(top = 16.dp)
            )

            // The delete action is offered only when an email is already saved
            if (!vm.profile?.email.isNullOrBlank()) {
                // Visibility follows the saved profile, not the edited text, so clearing the field
                // does not hide this button.
                AlertDangerCta(
                    text = "Удалить",
                    onClick = { vm.deleteEmail() },
                    enabled = !vm.isSupportOpen
                )
            }

        }
    }


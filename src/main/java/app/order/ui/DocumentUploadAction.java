/*
 * Zero-argument action that calls DriverScreens.launchCamera with the captured view model,
 * context, two activity result launchers and two mutable states. The call is tagged with a
 * document name chosen by $kind: 0 gives license, 1 gives passport, and any other value gives
 * registration. The six captured objects pass through unchanged, and only the trailing string
 * differs between kinds.
 */
package app.order.ui;

import android.content.Context;
import kotlin.Unit;

public final class DocumentUploadAction implements R2.a_2 {
    public final int $kind;
    public final DriverViewModel $viewModel;
    public final Context $context;
    /**
     * the constructor's third and fourth arguments are stored here in order and reach launchCamera
     * in that same order.
     */
    public final androidx.activity.compose.ManagedActivityResultLauncher $photoUriState;
    public final androidx.activity.compose.ManagedActivityResultLauncher $photoPathState;
    public final androidx.compose.runtime.MutableState $showCameraHintState;
    public final androidx.compose.runtime.MutableState $showDeniedSheetState;

    public DocumentUploadAction(DriverViewModel driverViewModel, Context context, androidx.activity.compose.ManagedActivityResultLauncher uriState, androidx.activity.compose.ManagedActivityResultLauncher uriState2, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, int i) {
        this.$kind = i;
        this.$viewModel = driverViewModel;
        this.$context = context;
        this.$photoUriState = uriState;
        this.$photoPathState = uriState2;
        this.$showCameraHintState = mutableState;
        this.$showDeniedSheetState = mutableState2;
    }

    @Override
    public final Object a() {
        switch (this.$kind) {
            case 0:
                DriverScreens.launchCamera(this.$viewModel, this.$context, this.$photoUriState, this.$photoPathState, this.$showCameraHintState, this.$showDeniedSheetState, "license");
                return Unit.INSTANCE;
            case 1:
                DriverScreens.launchCamera(this.$viewModel, this.$context, this.$photoUriState, this.$photoPathState, this.$showCameraHintState, this.$showDeniedSheetState, "passport");
                return Unit.INSTANCE;
            // every kind other than 0 or 1, including negative values, is tagged as registration.
            default:
                DriverScreens.launchCamera(this.$viewModel, this.$context, this.$photoUriState, this.$photoPathState, this.$showCameraHintState, this.$showDeniedSheetState, "registration");
                return Unit.INSTANCE;
        }
    }
}

/*
 * Callback for a camera permission result. On refusal it asks the user through setSosText to allow
 * the camera; on a grant it makes a photo URI, records it, and starts the photo launcher with it.
 * kind chooses the message and the URI source: kind 0 uses CameraUris.photoUri and every other
 * kind CameraUris.cameraUri.
 */
package app.order.ui;

import android.content.Context;
import android.net.Uri;
import app.camera.CameraUris;
import kotlin.Unit;

public final class PhotoPermissionResultHandler implements kotlin.jvm.functions.Function1 {
    public final Context context;
    public final androidx.compose.runtime.MutableState launcher;
    public final int kind;
    public final androidx.activity.compose.ManagedActivityResultLauncher photoState;
    public final DriverViewModel viewModel;

    public PhotoPermissionResultHandler(DriverViewModel viewModel, Context capturedContext, androidx.activity.compose.ManagedActivityResultLauncher photoState, androidx.compose.runtime.MutableState launcher, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.context = capturedContext;
        this.photoState = photoState;
        this.launcher = launcher;
    }

    @Override
    public final Object invoke(Object p0) {
        // The argument must be a non-null Boolean, because unboxing null throws.
        boolean bl = (Boolean) p0;
        switch (this.kind) {
            case 0:
                if (!bl) {
                    // On refusal no URI is made and nothing is launched; the text asks to allow
                    // the camera to take a photo.
                    this.viewModel.setSosText("Разрешите камеру, чтобы снять фото");
                } else {
                    Uri uri = CameraUris.photoUri(this.context);
                    String p1 = uri.toString();
                    // The URI string is written to the launcher state before photoState.launch
                    // runs, so it is already set when the launch is made.
                    this.launcher.setValue(p1);
                    this.photoState.launch(uri);
                }
                return Unit.INSTANCE;
            case 1:
                // Kind 1 and the default branch run the same steps and differ only in the text,
                // which mentions a photo report here and a document photo below.
                if (!bl) {
                    this.viewModel.setSosText("Разрешите камеру, чтобы сделать фотоотчёт");
                } else {
                    Uri uri = CameraUris.cameraUri(this.context);
                    String p1 = uri.toString();
                    this.launcher.setValue(p1);
                    this.photoState.launch(uri);
                }
                return Unit.INSTANCE;
            default:
                if (!bl) {
                    this.viewModel.setSosText("Разрешите камеру, чтобы сфотографировать документ");
                } else {
                    Uri uri = CameraUris.cameraUri(this.context);
                    String p1 = uri.toString();
                    this.launcher.setValue(p1);
                    this.photoState.launch(uri);
                }
                return Unit.INSTANCE;
        }
    }
}

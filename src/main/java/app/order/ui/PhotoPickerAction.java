/*
 * No-argument action that starts a camera capture for one of five targets chosen by branch. Each
 * branch first writes a marker to documentTypeState and then calls U0.a_2.a for the camera
 * permission. On 0 it creates a Uri, stores it in photoUriState and launches onResult with it;
 * otherwise it launches onPermissionDenied with the permission name. Branch 0 and the default use
 * createPortraitUri, while branches 1 to 3 use createDocumentUri.
 */
package app.order.ui;

import android.content.Context;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.camera.CameraUris;

import java.util.List;

public final class PhotoPickerAction implements Function0 {
    public final int branch;
    public final Context context;
    public final androidx.activity.compose.ManagedActivityResultLauncher onResult;
    public final androidx.activity.compose.ManagedActivityResultLauncher onPermissionDenied;
    public final androidx.compose.runtime.MutableState documentTypeState;
    public final androidx.compose.runtime.MutableState photoUriState;

    /**
     * The int is the branch and comes last; only 0 to 3 are tested, so every other value behaves
     * as the "portrait" branch.
     */
    public PhotoPickerAction(Context context, androidx.activity.compose.ManagedActivityResultLauncher result, androidx.activity.compose.ManagedActivityResultLauncher permissionDenied, androidx.compose.runtime.MutableState documentTypeState, androidx.compose.runtime.MutableState photoUriState, int i) {
        branch = i;
        this.context = context;
        onResult = result;
        onPermissionDenied = permissionDenied;
        this.documentTypeState = documentTypeState;
        this.photoUriState = photoUriState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (branch) {
            case 0:
                List list = DriverScreens.bankNames;
                // Branch 0 writes Boolean.FALSE rather than a string marker, so the state passed
                // for this branch holds a Boolean while the other branches write Strings.
                documentTypeState.setValue(Boolean.FALSE);
                if (U0.a_2.a(context, "android.permission.CAMERA") == 0) {
                    Uri uriO = CameraUris.createPortraitUri(context);
                    // Unlike every other branch, this one stores the Uri in photoUriState as a
                    // String, so readers of that state must expect the type that matches the
                    // branch used.
                    photoUriState.setValue(uriO.toString());
                    onResult.launch(uriO);
                } else {
                    onPermissionDenied.launch("android.permission.CAMERA");
                }
                return unit;
            case 1:
                Object obj = OrderScreenKt.placeholder;
                // Branches 1 to 3 differ only in this marker, "passport", "license" or
                // "registration", and each stores the Uri object itself in photoUriState.
                documentTypeState.setValue("passport");
                if (U0.a_2.a(context, "android.permission.CAMERA") == 0) {
                    Uri uriJ = CameraUris.createDocumentUri(context);
                    photoUriState.setValue(uriJ);
                    onResult.launch(uriJ);
                } else {
                    onPermissionDenied.launch("android.permission.CAMERA");
                }
                return unit;
            case 2:
                Object obj2 = OrderScreenKt.placeholder;
                documentTypeState.setValue("license");
                if (U0.a_2.a(context, "android.permission.CAMERA") == 0) {
                    Uri uriJ2 = CameraUris.createDocumentUri(context);
                    photoUriState.setValue(uriJ2);
                    onResult.launch(uriJ2);
                } else {
                    onPermissionDenied.launch("android.permission.CAMERA");
                }
                return unit;
            case 3:
                Object obj3 = OrderScreenKt.placeholder;
                documentTypeState.setValue("registration");
                if (U0.a_2.a(context, "android.permission.CAMERA") == 0) {
                    Uri uriJ3 = CameraUris.createDocumentUri(context);
                    photoUriState.setValue(uriJ3);
                    onResult.launch(uriJ3);
                } else {
                    onPermissionDenied.launch("android.permission.CAMERA");
                }
                return unit;
            default:
                Object obj4 = OrderScreenKt.placeholder;
                // The default writes "portrait" and, unlike branch 0, stores the portrait Uri as a
                // Uri rather than as a String.
                documentTypeState.setValue("portrait");
                if (U0.a_2.a(context, "android.permission.CAMERA") == 0) {
                    Uri uriO2 = CameraUris.createPortraitUri(context);
                    photoUriState.setValue(uriO2);
                    onResult.launch(uriO2);
                } else {
                    onPermissionDenied.launch("android.permission.CAMERA");
                }
                return unit;
        }
    }
}

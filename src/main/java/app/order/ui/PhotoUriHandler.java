/*
 * Handles the result of a camera permission request. A false result sets a message on the view
 * model asking for camera access. A true result reads the photo type from typeState and creates a
 * Uri through PhotoFiles. It stores that Uri in the matching state and launches the matching
 * launcher with it. Portraits use createPortraitUri, and every other type uses createPhotoUri.
 */
package app.order.ui;

import android.content.Context;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;
import kotlin.Unit;
import app.files.PhotoFiles;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableState;

public final class PhotoUriHandler
        implements Function1 {
    public final ActivityResultLauncher portraitLauncher;
    public final ActivityResultLauncher passportLauncher;
    public final ActivityResultLauncher registrationLauncher;
    public final ActivityResultLauncher photoLauncher;
    public final ActivityResultLauncher licenseLauncher;
    public final MutableState portraitState;
    public final MutableState passportState;
    public final MutableState defaultState;
    public final MutableState registrationState;
    public final MutableState typeState;
    public final MutableState licenseState;
    public final Context context;
    public final DriverViewModel owner;

    /**
     * Launchers arrive as portrait, passport, license, registration, generic photo. States arrive
     * as type, portrait, passport, license, registration, generic. This differs from the field
     * declaration order, so match them by these assignments.
     */
    public PhotoUriHandler(DriverViewModel driverViewModel, Context context, ActivityResultLauncher i_2, ActivityResultLauncher i_22, ActivityResultLauncher i_23, ActivityResultLauncher i_24, ActivityResultLauncher i_25, MutableState mutableBooleanState, MutableState mutableBooleanState2, MutableState mutableBooleanState3, MutableState mutableBooleanState4, MutableState mutableBooleanState5, MutableState mutableBooleanState6) {
        this.owner = driverViewModel;
        this.context = context;
        this.portraitLauncher = i_2;
        this.passportLauncher = i_22;
        this.licenseLauncher = i_23;
        this.registrationLauncher = i_24;
        this.photoLauncher = i_25;
        this.typeState = mutableBooleanState;
        this.portraitState = mutableBooleanState2;
        this.passportState = mutableBooleanState3;
        this.licenseState = mutableBooleanState4;
        this.registrationState = mutableBooleanState5;
        this.defaultState = mutableBooleanState6;
    }

    @Override
    public final Object invoke(Object object) {
        if (!((Boolean) object).booleanValue()) {
            this.owner.setSosText("Разрешите камеру, чтобы сделать снимок");
        } else {
            String value = (String) this.typeState.getValue();
            Uri uri;
            // The hash only narrows the choice and equals confirms it. A hash match with different
            // text breaks out of the switch the same way an unknown type does.
            switch (value.hashCode()) {
                case 1216777234: {
                    if (!value.equals("passport")) break;
                    uri = PhotoFiles.createPhotoUri(this.context);
                    this.passportState.setValue(uri);
                    // The Uri is stored before the launch, so the state already holds it when
                    // capture starts. Example: type "passport" creates a photo Uri, puts it in
                    // passportState, then starts passportLauncher.
                    this.passportLauncher.launch(uri);
                    return Unit.INSTANCE;
                }
                case 729267099: {
                    if (!value.equals("portrait")) break;
                    uri = PhotoFiles.createPortraitUri(this.context);
                    this.portraitState.setValue(uri);
                    this.portraitLauncher.launch(uri);
                    return Unit.INSTANCE;
                }
                case -1350309703: {
                    if (!value.equals("registration")) break;
                    uri = PhotoFiles.createPhotoUri(this.context);
                    this.registrationState.setValue(uri);
                    this.registrationLauncher.launch(uri);
                    return Unit.INSTANCE;
                }
                case 166757441: {
                    if (!value.equals("license")) break;
                    uri = PhotoFiles.createPhotoUri(this.context);
                    this.licenseState.setValue(uri);
                    this.licenseLauncher.launch(uri);
                    return Unit.INSTANCE;
                }
            }
            // Any other photo type goes to the generic photo launcher
            uri = PhotoFiles.createPhotoUri(this.context);
            this.defaultState.setValue(uri);
            this.photoLauncher.launch(uri);
        }
        return Unit.INSTANCE;
    }
}

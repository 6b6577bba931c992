/*
 * No-argument action whose fields carry different contents depending on the constructor used, with
 * branch recording which one. Branch 0 rebuilds an AutoFilter from the stored filter and four
 * states through FilterScreensKt.buildFilter and saves the copy to the view model. Branch 1 writes
 * carModel and the tag "car" into two states. Depending on U0.a_2.a, it then either creates a
 * document Uri and launches the first launcher with it, or launches the second launcher with the
 * camera permission name.
 */
package app.order.ui;

import android.content.Context;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.camera.CameraUris;
import ru.allelin.core.AutoFilter;

public final class FilterOrCameraAction implements Function0 {
    public final int branch;
    public final Object context;
    public final String carModel;
    public final Object filter;
    public final androidx.compose.runtime.MutableState orderState;
    public final androidx.compose.runtime.MutableState carState;
    public final androidx.compose.runtime.MutableState photoUriState;
    public final Object isEditing;

    /**
     * Branch 0 layout: context holds the view model and filter holds the source AutoFilter. The
     * four state parameters fill orderState, carState, photoUriState and isEditing in that order,
     * and all four feed buildFilter.
     */
    public FilterOrCameraAction(DriverViewModel driverViewModel, String str, AutoFilter autoFilter, androidx.compose.runtime.MutableState keepExpanded, androidx.compose.runtime.MutableState onDismiss, androidx.compose.runtime.MutableState visible, androidx.compose.runtime.MutableState animationRunning) {
        this.branch = 0;
        this.context = driverViewModel;
        this.carModel = str;
        this.filter = autoFilter;
        this.orderState = keepExpanded;
        this.carState = onDismiss;
        this.photoUriState = visible;
        this.isEditing = animationRunning;
    }

    /**
     * Branch 1 layout: filter holds the launcher that receives the Uri, and isEditing holds the
     * launcher that receives the permission string.
     */
    public FilterOrCameraAction(String str, Context context, androidx.activity.compose.ManagedActivityResultLauncher activityLauncher, androidx.activity.compose.ManagedActivityResultLauncher activityLauncher2, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableState mutableState3) {
        this.branch = 1;
        this.carModel = str;
        this.context = context;
        this.filter = activityLauncher;
        this.isEditing = activityLauncher2;
        this.orderState = mutableState;
        this.carState = mutableState2;
        this.photoUriState = mutableState3;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // Only 0 is tested; the value 1 from the second constructor, like any other value, reaches
        // the camera path.
        switch (this.branch) {
            case 0:
                // The filter from buildFilter is copied with carModel as its color (the one
                // argument the copy's mask leaves out) before it is saved to the view model.
                AutoFilter built = FilterScreensKt.buildFilter((AutoFilter) this.filter, this.orderState, this.carState, this.photoUriState, (androidx.compose.runtime.MutableState) this.isEditing);
                AutoFilter autoFilterCopy = built.copy(built.getId(), built.getName(), this.carModel, built.getBuiltin(), built.getKind(), built.getIntercity(), built.getSuburban(), built.getMinPrice(), built.getMaxCityKm(), built.getMaxIntercityKm(), built.getZones(), built.getDestName(), built.getDestLat(), built.getDestLng(), built.getEnabled());
                ((DriverViewModel) this.context).setAutoFilter(autoFilterCopy);
                return unit;
            default:
                Object obj = OrderScreenKt.placeholder;
                this.orderState.setValue(this.carModel);
                this.carState.setValue("car");
                Context context = (Context) this.context;
                // A result of 0 creates the Uri, stores it in photoUriState and launches it. Any
                // other result launches the isEditing launcher with the permission string and
                // leaves photoUriState unchanged.
                if (U0.a_2.a(context, "android.permission.CAMERA") == 0) {
                    Uri uriJ = CameraUris.createDocumentUri(context);
                    this.photoUriState.setValue(uriJ);
                    ((androidx.activity.compose.ManagedActivityResultLauncher) this.filter).launch(uriJ);
                } else {
                    ((androidx.activity.compose.ManagedActivityResultLauncher) this.isEditing).launch("android.permission.CAMERA");
                }
                return unit;
        }
    }
}

/*
 * Holds one of two click actions in a single class: the constructor picks the variant, and the
 * fields are typed Object so both can share them. a() casts the fields back according to the
 * variant. Variant 0 restarts a RefreshTimer, sets a dialog flag to false, and writes two values
 * into int states: the remaining seconds and a number derived from the order. Variant 1 sets the
 * view model's SOS text to an empty string. It then either launches with a new photo URI or
 * requests the camera permission, depending on U0.a_2.a.
 */
package app.order.ui;

import android.content.Context;
import android.net.Uri;
import app.media.UriHelper;
import app.update.RefreshTimer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableIntState;
import R2.a_2;
import androidx.activity.compose.ManagedActivityResultLauncher;
import kotlin.Unit;
import ru.allelin.core.Order;

public final class ActionLauncher implements a_2 {
    public final Object owner;
    public final Object subject;
    public final MutableState state;
    public final Object firstTarget;
    public final Object secondTarget;
    /**
     * Only the constructors set this: the timer/order constructor sets 0 and the view
     * model/context constructor sets 1. a() treats any value other than 0 as variant 1.
     */
    public final int variant;

    public ActionLauncher(RefreshTimer timer, Order order, MutableState showDialog, MutableIntState sosText, MutableIntState sosRating) {
        this.variant = 0;
        this.owner = timer;
        this.subject = order;
        this.state = showDialog;
        this.firstTarget = sosText;
        this.secondTarget = sosRating;
    }

    public ActionLauncher(DriverViewModel vm, Context context, ManagedActivityResultLauncher sosRating, ManagedActivityResultLauncher sosText, MutableState sosPhotoUri) {
        this.variant = 1;
        this.owner = vm;
        this.subject = context;
        this.firstTarget = sosRating;
        this.secondTarget = sosText;
        this.state = sosPhotoUri;
    }

    @Override
    public final Object a() {
        switch (this.variant) {
            case 0:
                // The clock is read once, so lastTick and the value passed to remainingSeconds are
                // the same instant.
                long currentTimeMillis = System.currentTimeMillis();

                RefreshTimer timer = (RefreshTimer) this.owner;
                timer.expired = false;
                timer.lastTick = currentTimeMillis;

                this.state.setValue(false);

                int remainingSeconds = timer.remainingSeconds(currentTimeMillis);
                MutableIntState sosText = (MutableIntState) this.firstTarget;
                sosText.setIntValue(remainingSeconds);

                Order order = (Order) this.subject;
                // non-zero value derived from the order id
                int hashCode = order.orderId.hashCode() ^ 0x5f;
                // The XOR gives 0 only when the hash equals 0x5f; for example, a hash of 0x5f
                // becomes 0 and is then replaced by 1.
                int sosRating = hashCode == 0 ? 1 : hashCode;
                MutableIntState sosRatingState = (MutableIntState) this.secondTarget;
                sosRatingState.setIntValue(sosRating);

                Unit result = Unit.INSTANCE;
                return result;
            default:
                DriverViewModel vm = (DriverViewModel) this.owner;
                vm.setSosText("");

                Context context = (Context) this.subject;
                if (U0.a_2.a(context, "android.permission.CAMERA") == 0) {
                    Uri photoUri = UriHelper.createPhotoUri(context);
                    String photoUriString = photoUri.toString();

                    // The URI string is written to the state before launch(photoUri) is called, so
                    // the state already holds it when the launcher starts.
                    MutableState sosPhotoUri = this.state;
                    sosPhotoUri.setValue(photoUriString);

                    ManagedActivityResultLauncher launcher = (ManagedActivityResultLauncher) this.firstTarget;
                    launcher.launch(photoUri);
                } else {
                    ((ManagedActivityResultLauncher) this.secondTarget).launch("android.permission.CAMERA");
                }

                Unit unitResult = Unit.INSTANCE;
                return unitResult;
        }
    }
}

/*
 * Given a view model and an image Uri, l calls ImageLoader.load with imageSource() and the Uri and
 * returns the result. h builds a new instance through j, passing its second argument as the
 * continuation, then runs l with Unit.INSTANCE.
 */
package app.order.ui;

import android.net.Uri;
import images.ImageLoader;
import kotlin.Unit;

public final class LoadOrderImageLambda extends K2.i_2 implements R2.e_2 {
    public final DriverViewModel repository;
    public final Uri imageUri;

    public LoadOrderImageLambda(DriverViewModel driverViewModel, Uri imageUri, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.repository = driverViewModel;
        this.imageUri = imageUri;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((LoadOrderImageLambda) j((kotlin.coroutines.Continuation) obj2, (kotlinx.coroutines.CoroutineScope) obj)).l(Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation j(kotlin.coroutines.Continuation completion, Object obj) {
        // The continuation goes last in this constructor, after the view model and the Uri. The
        // scope argument of j is not kept.
        return new LoadOrderImageLambda(this.repository, this.imageUri, completion);
    }

    @Override
    public final Object l(Object result) {
        E2.a_2.e(result);
        
        DriverViewModel vm = this.repository;
        Uri uri = this.imageUri;
        
        return ImageLoader.load(vm.imageSource(), uri);
    }
}

/*
 * Holds a DriverViewModel and an image Uri. When run through h, it copies itself through j with
 * the given continuation and returns ImageLoader.load applied to the view model's imageSource()
 * and that Uri.
 */
package app.order.ui;

import android.net.Uri;
import images.ImageLoader;
import kotlin.Unit;

public final class LoadRouteImageLambda extends K2.i_2 implements R2.e_2 {
    public final DriverViewModel repository;
    public final Uri imageUri;

    public LoadRouteImageLambda(DriverViewModel driverViewModel, Uri imageUri, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.repository = driverViewModel;
        this.imageUri = imageUri;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((LoadRouteImageLambda) j((kotlin.coroutines.Continuation) obj2, (kotlinx.coroutines.CoroutineScope) obj)).l(Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation j(kotlin.coroutines.Continuation completion, Object obj) {
        return new LoadRouteImageLambda(this.repository, this.imageUri, completion);
    }

    @Override
    public final Object l(Object result) {
        E2.a_2.e(result);
        
        DriverViewModel vm = this.repository;
        Uri uri = this.imageUri;
        
        // Whatever load returns, null included, is passed straight back from l to the caller of h
        // without inspection.
        return ImageLoader.load(vm.imageSource(), uri);
    }
}

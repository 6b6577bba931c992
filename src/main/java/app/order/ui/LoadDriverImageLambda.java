/*
 * Loads the captured Uri through ImageLoader.load, using the view model's imageSource(), and
 * returns whatever load returns. h makes a fresh copy through j, using the continuation from its
 * second argument, and runs l on that copy. The CoroutineScope in h's first argument is dropped.
 */
package app.order.ui;

import android.net.Uri;
import images.ImageLoader;
import kotlin.Unit;

public final class LoadDriverImageLambda extends K2.i_2 implements R2.e_2 {
    public final DriverViewModel repository;
    public final Uri imageUri;

    public LoadDriverImageLambda(DriverViewModel driverViewModel, Uri imageUri, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.repository = driverViewModel;
        this.imageUri = imageUri;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        // obj2 goes to j's first parameter and obj to its second, and then l runs with Unit.INSTANCE.
        return ((LoadDriverImageLambda) j((kotlin.coroutines.Continuation) obj2, (kotlinx.coroutines.CoroutineScope) obj)).l(Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation j(kotlin.coroutines.Continuation completion, Object obj) {
        return new LoadDriverImageLambda(this.repository, this.imageUri, completion);
    }

    @Override
    public final Object l(Object result) {
        E2.a_2.e(result);
        
        DriverViewModel repo = this.repository;
        Uri uri = this.imageUri;
        
        // imageSource() is read each time l runs, not when the lambda is built.
        return ImageLoader.load(repo.imageSource(), uri);
    }
}

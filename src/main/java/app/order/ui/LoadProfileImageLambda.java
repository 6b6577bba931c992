/*
 * Fetches the captured Uri with ImageLoader.load, using the image source taken from the captured
 * DriverViewModel, and l hands back the load result. Each call to h builds a separate instance
 * through j and runs it at once.
 */
package app.order.ui;

import android.net.Uri;
import images.ImageLoader;
import kotlin.Unit;

public final class LoadProfileImageLambda extends K2.i_2 implements R2.e_2 {
    public final DriverViewModel repository;
    public final Uri imageUri;

    public LoadProfileImageLambda(DriverViewModel driverViewModel, Uri imageUri, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.repository = driverViewModel;
        this.imageUri = imageUri;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((LoadProfileImageLambda) j((kotlin.coroutines.Continuation) obj2, (kotlinx.coroutines.CoroutineScope) obj)).l(Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation j(kotlin.coroutines.Continuation completion, Object obj) {
        return new LoadProfileImageLambda(this.repository, this.imageUri, completion);
    }

    @Override
    public final Object l(Object result) {
        // E2.a_2.e receives the incoming result before the load starts; h always passes
        // Unit.INSTANCE here.
        E2.a_2.e(result);
        
        DriverViewModel source = this.repository;
        Uri uri = this.imageUri;
        
        return ImageLoader.load(source.imageSource(), uri);
    }
}

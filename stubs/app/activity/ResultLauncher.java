// Stand-in for androidx.activity.result.ActivityResultLauncher under the invented name app.activity.ResultLauncher
// (app/order/ui/PhotoUriHandler.java calls launch(input)). Forwards to the launcher it wraps.
package app.activity;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;

public class ResultLauncher<I> extends ActivityResultLauncher<I> {
    private final ActivityResultLauncher<I> delegate;

    public ResultLauncher(ActivityResultLauncher<I> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void launch(I input, ActivityOptionsCompat options) {
        delegate.launch(input, options);
    }

    @Override
    public void unregister() {
        delegate.unregister();
    }

    @Override
    public ActivityResultContract<I, ?> getContract() {
        return delegate.getContract();
    }
}

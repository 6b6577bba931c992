// Stand-in for androidx.lifecycle.ViewModelKt under its R8 name androidx.lifecycle.K_2 (g(vm) = viewModelScope).
package androidx.lifecycle;

import kotlinx.coroutines.CoroutineScope;

public final class K_2 {
    private K_2() {}

    /** ViewModel.viewModelScope: the scope cancelled when the view model is cleared. */
    public static CoroutineScope g(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }
}

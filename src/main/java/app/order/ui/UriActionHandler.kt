/*
 * Handles picker or capture results, chosen by a kind code, and sends the target URI held in
 * stateHolder to the matching view-model action or upload. The holder carries that URI as a String
 * for kinds 0 and 1 and as a Uri for kinds 2 to 5. Any other kind instead takes a String from the
 * input and writes false back into the holder.
 */
package app.order.ui

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class UriActionHandler(
    private val kind: Int,
    private val viewModel: DriverViewModel,
    private val stateHolder: MutableState<Any?>
) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        // Each numbered kind expects a Boolean input that must be true for anything to happen; a
        // false result or a null holder does nothing.
        when (kind) {
            0 -> {
                val pickerResult = input as Boolean
                // A string that Uri.parse rejects becomes null and is ignored rather than thrown.
                val uri = (stateHolder.value as String?)?.let { raw ->
                    runCatching { Uri.parse(raw) }.getOrNull()
                }
                if (pickerResult && uri != null) {
                    viewModel.handleDeepLink(uri)
                }
            }
            1 -> {
                val pickerResult = input as Boolean
                val uri = (stateHolder.value as String?)?.let { raw ->
                    runCatching { Uri.parse(raw) }.getOrNull()
                }
                // The car photo upload is skipped while support is open.
                if (pickerResult && uri != null && !viewModel.isSupportOpen()) {
                    // Work runs in viewModelScope, so it continues after this call returns and is
                    // cancelled with the view model.
                    viewModel.viewModelScope.launch {
                        CarPhotoUploader(viewModel, uri).upload()
                    }
                }
            }
            2 -> {
                val pickerResult = input as Boolean
                val uri = stateHolder.value as Uri?
                if (pickerResult && uri != null) {
                    viewModel.viewModelScope.launch {
                        loadDriverPhotoCoroutine(viewModel, uri)
                    }
                }
            }
            3 -> {
                val pickerResult = input as Boolean
                val uri = stateHolder.value as Uri?
                if (pickerResult && uri != null) {
                    viewModel.viewModelScope.launch {
                        readPassportPhoto(viewModel, uri)
                    }
                }
            }
            4 -> {
                val pickerResult = input as Boolean
                val uri = stateHolder.value as Uri?
                if (pickerResult && uri != null) {
                    viewModel.viewModelScope.launch {
                        DriverLicensePhotoLoader(viewModel, uri)(this)
                    }
                }
            }
            5 -> {
                val pickerResult = input as Boolean
                val uri = stateHolder.value as Uri?
                if (pickerResult && uri != null) {
                    viewModel.viewModelScope.launch {
                        CarPhotoLoader(viewModel, uri).load()
                    }
                }
            }
            else -> {
                // Here the input itself is the photo URI string, and the holder gets a Boolean,
                // which only a MutableState<Any?> allows.
                val uriString = input as String
                viewModel.setDriverPhoto(uriString)
                stateHolder.value = false
            }
        }
    }
}

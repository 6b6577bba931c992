/*
 * Holds Compose text content and photo-result callbacks for the order screens. One composable
 * states the minimum top-up. The other edits a receipt amount kept in viewModel.lastMessage and
 * shows getCurrentScreen() as an error line. Both callback classes take a Boolean result and, only
 * when it is true and a Uri is available, launch DocumentPhotoLoader in viewModelScope with that
 * Uri and the current photo kind.
 */
package app.order.ui

import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.update.OrderUtils
import kotlinx.coroutines.launch
import ru.allelin.core.Profile

@Composable
private fun DebtNoticeContent(
    profile: Profile?,
    minBalance: Int,
) {
    // Null whenever the profile or its debt is null; it is passed to formatMoney unchanged.
    val debt = profile?.debt
    // minBalance is concatenated as a raw Int, while the debt goes through OrderUtils.formatMoney.
    Text(
        text = "Чтобы вернуться на линию, пополните не меньше " + minBalance +
            " ₽: долг " + OrderUtils.formatMoney(debt, 0) + " плюс эквайринг пополнения.",
        modifier = Modifier.padding(16.dp),
        color = MaterialTheme.colorScheme.error,
    )
}

@Composable
internal fun ReceiptAmountContent(
    viewModel: DriverViewModel,
    minBalance: Int,
) {
    Column {
        // The same minBalance is shown here through formatRubles after widening to Long.
        Text(
            text = "Введите сумму из чека. Клиент оплатил бюджет ${OrderUtils.formatRubles(minBalance.toLong())}, " +
                "разница вернётся ему на карту.",
            style = MaterialTheme.typography.bodyMedium,
        )
        // The text lives in the view model, so every keystroke is written back there; the Number
        // keyboard type only picks the soft keyboard and does not stop other characters.
        OutlinedTextField(
            value = viewModel.lastMessage.value,
            onValueChange = { viewModel.lastMessage.value = it },
            modifier = Modifier.padding(top = 12.dp),
            label = ReceiptComposables.amountLabel,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
        )
        // The message line is left out when the text is empty or only whitespace.
        if (!viewModel.getCurrentScreen().isBlank()) {
            Text(
                text = viewModel.getCurrentScreen(),
                modifier = Modifier.padding(top = 8.dp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

internal class ContractFileCallbacks(
    private val viewModel: DriverViewModel,
    private val photoUri: MutableState<String?>,
    private val activePhotoKind: MutableState<String>,
) : kotlin.jvm.functions.Function1<@ParameterName(name = "it") Boolean, Unit> {
    /**
     * With a false result, or a missing or unparseable Uri, nothing is launched and the state is
     * left as it is.
     */
    override operator fun invoke(it: Boolean) {
        // Строка из состояния может не разобраться как Uri — тогда считаем, что снимка нет.
        val uri = photoUri.value?.let { value -> runCatching { Uri.parse(value) }.getOrNull() }
        if (it && uri != null) {
            // The kind is read when the result arrives, not when the callback was created, so the
            // latest selection is used.
            val kind = activePhotoKind.value
            viewModel.viewModelScope.launch(block = DocumentPhotoLoader(viewModel, uri, kind))
        }
    }
}

/**
 * Works like ContractFileCallbacks, except that the state already holds a parsed Uri and needs no
 * parsing.
 */
private class CameraCaptureCallbacks(
    private val viewModel: DriverViewModel,
    private val pendingCameraCaptureUri: MutableState<Uri?>,
    private val pendingCaptureKind: MutableState<String>,
) : kotlin.jvm.functions.Function1<@ParameterName(name = "it") Boolean, Unit> {
    override operator fun invoke(it: Boolean) {
        val uri = pendingCameraCaptureUri.value
        if (it && uri != null) {
            val kind = pendingCaptureKind.value
            viewModel.viewModelScope.launch(block = DocumentPhotoLoader(viewModel, uri, kind))
        }
    }
}

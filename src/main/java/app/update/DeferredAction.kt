/*
 * Packs a deferred action into one callable object. invoke switches on kind and casts target and
 * payload to the types that kind expects, so a mismatched pair fails with ClassCastException only
 * when invoked. Kinds 0 to 13 perform UI, view-model or system actions and return Unit. Any other
 * kind treats target as a SerialDescriptor and payload as a Json instance. It returns a map from
 * accepted JSON names to element indices, built from JsonNames aliases and, depending on the
 * configuration, each element's own name.
 */
package app.update

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.order.ui.DialogAction
import app.order.ui.DriverViewModel
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import ru.allelin.core.Chat
import ru.allelin.core.Order
import ru.allelin.core.ReleaseInfo
import ru.allelin.core.Txn
import ru.allelin.driver.LineService

class DeferredAction(
    val target: Any?,
    val kind: Int,
    val payload: Any?,
) : () -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val context = target as Context
                val info = payload as ReleaseInfo
                // runCatching swallows failures such as no app handling the URL; the result is
                // discarded and Unit returned.
                runCatching {
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(info.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
            }
            1 -> (target as (String) -> Unit).invoke(payload as String)
            2 -> {
                val viewModel = target as DriverViewModel
                // The load is launched without waiting, so payload runs immediately, possibly
                // before loading ends.
                if (!viewModel.isLoaded()) {
                    viewModel.viewModelScope.launch { viewModel.load() }
                }
                (payload as () -> Any?).invoke()
            }
            3 -> {
                val chat = payload as Chat
                val viewModel = target as DriverViewModel
                // The chat id is written and the support tab opened before loading is launched,
                // and the alert tagged desk is cancelled in between.
                viewModel.chatId.value = chat.id
                viewModel.openTab("support")
                AlertNotifier.cancelAlert(viewModel.appContext(), "desk")
                viewModel.viewModelScope.launch { viewModel.loadSupportChat() }
            }
            4 -> {
                val txnId = (payload as Txn).id
                (target as DriverViewModel).openTxn(txnId)
            }
            5 -> {
                (target as MutableState<Boolean>).value = false
                (payload as MutableState<List<Any?>>).value = emptyList()
            }
            // Here target holds the new String value and payload the state it is written into.
            6 -> (payload as MutableState<String>).value = target as String
            7 -> {
                (payload as MutableState<Boolean>).value = false
                (target as ActivityResultLauncher<PickVisualMediaRequest>).launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
            }
            8 -> {
                val orderId = (target as Order).id
                (payload as MutableState<String>).value = orderId
            }
            9 -> {
                val itemId = (payload as Txn).id
                (target as DriverViewModel).select(itemId)
            }
            10 -> {
                LineService.restartGps(target as Context)
                (payload as DriverViewModel).showToast("Перезапускаем GPS…")
            }
            11 -> {
                (target as DriverViewModel).setDialog(null)
                (payload as DialogAction).onConfirm?.invoke()
            }
            // Example: a request of 50 with a stream maximum of 15 sets index 8 (7.5 rounded). The
            // read-back turns 8 of 15 into 53, so the state shows 53 rather than 50.
            12 -> {
                val volumeState = payload as MutableIntState
                val requested = volumeState.intValue
                val context = target as Context
                val audio = context.getSystemService(AudioManager::class.java)
                if (audio != null) {
                    // Out-of-range requests are clamped first: 150 becomes 100 and -5 becomes 0.
                    val percent = requested.coerceIn(0, 100)
                    val maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION).coerceAtLeast(1)
                    val index = (percent * maxVolume / 100f).roundToInt().coerceIn(0, maxVolume)
                    // Some devices ignore the new stream volume; remember whether it was applied.
                    val streamOk = runCatching {
                        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, index, 0)
                        audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION) == index
                    }.getOrDefault(false)
                    // The percent and streamOk are stored even when the device kept a different
                    // level.
                    context.getSharedPreferences("allelin", Context.MODE_PRIVATE).edit()
                        .putInt("alertVolumePercent", percent)
                        .putBoolean("alertVolumeStreamOk", streamOk)
                        .apply()
                }
                // Without an AudioManager the state is reset to 100.
                var current = 100
                // The state is rewritten from the stream level the device actually holds, not from
                // the request.
                val audioNow = context.getSystemService(AudioManager::class.java)
                if (audioNow != null) {
                    val maxVolume = audioNow.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION)
                    val divisor = if (maxVolume >= 1) maxVolume else 1
                    current = (audioNow.getStreamVolume(AudioManager.STREAM_NOTIFICATION) * 100f / divisor)
                        .roundToInt().coerceIn(0, 100)
                }
                volumeState.intValue = current
            }
            // Unlike kind 0, exceptions from starting the settings screen are not caught here.
            13 -> NotificationPermissionUtil.dispatch(target as Context, payload as String)
            else -> {
                // Insertion order is kept, so each element's aliases are added before its own
                // name.
                val map = LinkedHashMap<String, Int>()
                val json = payload as Json
                val descriptor = target as SerialDescriptor
                // Names are lowercased only when the Json configuration decodes enums
                // case-insensitively and the descriptor is an enum.
                val lowerCaseNames =
                    json.configuration.decodeEnumsCaseInsensitive && descriptor.kind == SerialKind.ENUM
                val strategy = r3.l_2.j(descriptor, json)
                for (index in 0 until descriptor.elementsCount) {
                    // singleOrNull takes aliases only when exactly one JsonNames annotation is
                    // present.
                    descriptor.getElementAnnotations(index)
                        .filterIsInstance<JsonNames>()
                        .singleOrNull()
                        ?.names
                        ?.forEach { alias ->
                            r3.l_2.c(map, descriptor, if (lowerCaseNames) alias.lowercase() else alias, index)
                        }
                    // An element's own name is added in the case-insensitive enum case or under a naming strategy.
                    val name = when {
                        lowerCaseNames -> descriptor.getElementName(index).lowercase()
                        strategy != null -> strategy.serialNameForJson(descriptor, index, descriptor.getElementName(index))
                        else -> null
                    }
                    // When neither case holds, the element's own name is not added in this loop.
                    if (name != null) {
                        r3.l_2.c(map, descriptor, name, index)
                    }
                }
                // An empty result becomes the shared emptyMap instead of the empty LinkedHashMap.
                return if (map.isEmpty()) emptyMap<String, Int>() else map
            }
        }
        return Unit
    }
}

/** Opens the system notification settings of the app's channel [channelId] (kind 13 of [DeferredAction]). */
internal object NotificationPermissionUtil {
    /**
     * FLAG_ACTIVITY_NEW_TASK allows the start from a non-Activity context such as an Application.
     */
    fun dispatch(context: Context, channelId: String) {
        context.startActivity(
            Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                .putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }
}

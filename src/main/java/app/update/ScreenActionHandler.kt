/*
 * Bundles four callback bodies behind one Function1, with caseIndex choosing the body and the
 * three untyped fields cast to that case's types. Case 0 rechecks permissions, case 1 records
 * whether alerts are allowed and runs a pending action, case 2 applies the long-order alert
 * toggle, and any other index fills a LazyColumn with city chips. Callers must pass first, second
 * and third in the order the chosen case casts them, or invoke throws ClassCastException.
 */
package app.update

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.chat.IndexedListGetter as ContentTypeProvider
import B.x_2 as ViewportScope
import app.order.ui.CityChipContent
import app.order.ui.DriverViewModel
import app.util.MathUtils
import ru.allelin.core.AutoFilter
import ru.allelin.core.City

class ScreenActionHandler(
    val first: Any,
    val second: Any,
    val third: Any,
    val caseIndex: Int,
) : Function1<Any, Any> {
    override fun invoke(it: Any): Any = when (caseIndex) {
        0 -> {
            val context = first as Context
            val mLwcc = second as MutableState<Any?>
            val mShowSettings = third as MutableState<Any?>
            MathUtils.refreshPermissionState(context, mLwcc, mShowSettings)
            // If the basic permission is still missing after the refresh, the settings prompt
            // state is cleared.
            if (!MathUtils.hasBasicPermission(context)) {
                mShowSettings.value = null
            }
            Unit
        }
        1 -> {
            val context = first as Context
            val enabled = MathUtils.isAlertsAllowed(context)
            val mLwcc = second as MutableState<Any?>
            mLwcc.value = enabled
            if (mLwcc.value as Boolean) {
                // Run the pending action once, after clearing it
                val mShowSettings = third as MutableState<Any?>
                val pending = mShowSettings.value as Function0<*>?
                mShowSettings.value = null
                pending?.invoke()
            }
            // Unlike the other cases, this returns a NoOpDisposable rather than Unit.
            val observer = NoOpDisposable()
            observer
        }
        2 -> {
            // The argument is used only here and in the list case.
            val v = it as Boolean
            val context = first as Context
            (second as MutableState<Any?>).value = v
            // The choice is stored under the alertLongOrder key with apply, which writes
            // asynchronously. The channel and DND updates then run, each in its own runCatching,
            // so a failure in one does not stop the next.
            context.getSharedPreferences("allelin", 0).edit().putBoolean("alertLongOrder", v).apply()
            runCatching { AlertNotifier.ensureChannels(context) }
            runCatching { AlertNotifier.updateDndBypass(context) }
            // The test sound plays only when the option is being turned on. A failure there is
            // ignored, and the status text below is still set.
            if (v) runCatching { AlertSoundPlayer.playTestSound(context, ProvideDefaultValue(2) as () -> Long, ValueMapper(7) as (Long) -> Unit) }
            (third as MutableState<Any?>).value = if (v) "Заказы будут звучать длинно" else "Короткий сигнал заказа"
            Unit
        }
        else -> {
            // The item count comes from the whole list, while each item body receives only the
            // City elements of that list together with its index.
            val LazyColumn = it as LazyListScope
            val keySelector = ValueMapper(24)
            val districtChips = first as ArrayList<*>
            LazyColumn.items(
                districtChips.size,
                ViewportScope(keySelector, 17, districtChips),
                ContentTypeProvider(2, districtChips),
                composableLambdaInstance(
                    -632812321,
                    true,
                    @Composable fun LazyItemScope.(index: Int) { CityChipContent(districtChips.filterIsInstance<City>(), second as AutoFilter, third as DriverViewModel, index) },
                ) as @Composable LazyItemScope.(Int) -> Unit,
            )
            Unit
        }
    }
}

package app.update

import s.a
import androidx.lifecycle.LifecycleOwner
import app.order.ui.DriverViewModel
import app.order.ui.EmptyCallback
import app.order.ui.ListItemContent
import app.ui.chat.IndexedListGetter
import ru.allelin.core.Order
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** Lambda shared by several call sites; [kind] picks the branch. */
class ActionLambda(
    val first: Any?,
    val kind: Int,
    val second: Any?,
) : Function1<Any?, Any?> {
    /**
     * Each branch casts first, second and p1 to fixed types, so kind must match what the call site
     * passed or a ClassCastException is thrown; p1 is read only by branches 1, 2 and 4.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> { // DisposableEffect: observe the lifecycle until disposed
                val lifecycle = first as LifecycleOwner
                val observer = ObserverLambda(0, second as LifecycleTarget)
                lifecycle.lifecycle.addObserver(observer)
                // Returns the owner together with the observer registered on it above.
                return DisposeLambda(lifecycle, 0, observer)
            }
            1 -> // semantics: label and value as one description
                A0.v_2.d(p1 as SemanticsPropertyReceiver, (first as String) + ", " + (second as String))
            2 -> { // LazyColumn: one row per list item
                val items = first as List<*>
                (p1 as LazyListScope).a(
                  items.size,
                  B.x_2(SimpleLambda(20), 15, items),
                  IndexedListGetter(1, items),
                  R.a_2(-632812321, ListItemContent(items, second as Function1<*, *>, 0), true),
                )
            }
            3 -> { // LifecycleResumeEffect: mark resumed and run the callback
                val vm = first as DriverViewModel
                val nav = second as B.T_2
                // Unpause before invoking the callback so it already sees the resumed state.
                vm.setPaused(false)
                (nav.i as Function0<*>)()
                return EmptyCallback()
            }
            4 -> // search text for the order
                (first as DriverViewModel).searchChats(p1 as String, second as Order)
            5 -> // cancellation: drop the pending callback
                (first as d3.d_2).h.removeCallbacks(second as Runnable)
            else -> { // cancellation: release for the owner
                val owner = (second as k3.b_2).g
                (first as k3.c_2).f(owner)
            }
        }
        // Every branch except 0 and 3 ends here with Unit.
        return Unit
    }
}

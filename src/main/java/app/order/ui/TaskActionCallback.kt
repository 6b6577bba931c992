/*
 * Turns a CityItem action into a no-argument callback. The reorder kinds work on a copy of the
 * list, so the given list is never changed and only the new key order is passed to
 * saveCategoryOrder. The open kind reads its flag from a MutableState.
 */
package app.order.ui

import androidx.compose.runtime.MutableState

// kind 0 moves the item up, 1 moves it down, 2 opens it unless the state flag is set
class TaskActionCallback private constructor(private val kind: Int, private val source: Any?, private val item: CityItem, private val viewModel: DriverViewModel)  : () -> Unit   {
  /**
   * This constructor always produces kind 2, with the state as the source.
   */
  constructor(item: CityItem, viewModel: DriverViewModel, state: MutableState<Any?>) : this(2, state, item, viewModel)

  /**
   * Kind comes from the caller, and it must be 0 or 1 here, because any other value reaches the
   * branch that casts the source to MutableState.
   */
  constructor(list: ArrayList<CityItem>, item: CityItem, viewModel: DriverViewModel, kind: Int) : this(kind, list, item, viewModel)

  override fun invoke() {
    when (kind) {
      0 -> {
        val list = source as ArrayList<CityItem>
        val idx = list.indexOf(item)
        // indexOf returns the first equal item, or -1. Example: with keys a,b,c and item c at
        // index 2, the result is a,c,b. Index 0 or -1 does nothing.
        if (idx > 0) {
          val mutable = list.toMutableList().apply {
            removeAt(idx)
            add(idx - 1, item)
          }
          viewModel.saveCategoryOrder(mutable.map { it.key })
        }
      }
      1 -> {
        val list = source as ArrayList<CityItem>
        val idx = list.indexOf(item)
        // Example: with keys a,b,c and item a at index 0, the result is b,a,c. An item already at
        // the last index does nothing.
        if (idx < list.lastIndex) {
          val mutable = list.toMutableList().apply {
            removeAt(idx)
            add(idx + 1, item)
          }
          viewModel.saveCategoryOrder(mutable.map { it.key })
        }
      }
      else -> if (!((source as MutableState<Any?>).value as Boolean)) {
        // Runs only while the flag is false. For "current", the filter search is switched instead
        // of opening details. For "done", caches are cleared after the details are set.
        when (item.key) {
          "current" -> viewModel.setFilterSearch("work")
          "done" -> {
            viewModel.setOrderDetails("done")
            viewModel.clearCaches()
          }
          else -> viewModel.setOrderDetails(item.key)
        }
      }
    }
  }
}

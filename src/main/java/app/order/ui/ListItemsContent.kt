/*
 * Wraps one city row in a ReorderableItem and forwards the row's data to ReorderableItemContent.
 */
package app.order.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.LazyItemScope
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState
import androidx.compose.ui.hapticfeedback.HapticFeedback

@Composable
private fun LazyItemScope.ListItemsContent(
    index: Int,
    items: List<CityItem>,
    state: ReorderableLazyListState,
    dragState: MutableState<Boolean>,
    editable: Boolean,
    viewModel: DriverViewModel,
    selectable: Boolean,
    scrollState: HapticFeedback,
    selected: List<CityItem>,
    selectedState: MutableState<Boolean>,
) {
    // The index must be within items, or this lookup throws.
    val item = items[index]
    // Item ids act as reorder keys, so they must be unique in the list. Dragging is enabled by
    // dragState, which also goes on as isDragging. The selectable flag becomes selected,
    // selectedState becomes dropState, the haptic handle becomes listState, the selected list
    // becomes items, and the item's drag flag becomes dropTarget.
    ReorderableItem(state, key = item.id, enabled = dragState.value) { isItemDragging ->
        ReorderableItemContent(
            item = item,
            dragEnabled = editable,
            viewModel = viewModel,
            selected = selectable,
            isDragging = dragState,
            dropState = selectedState,
            listState = scrollState,
            items = selected,
            dropTarget = isItemDragging,
        )
    }
}

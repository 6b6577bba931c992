/*
 * Maps a CityItem and the drag state onto categoryTab, so one city row can be drawn while the list
 * is being reordered.
 */
package app.order.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.order.ui.OrderListContent.categoryTab
import sh.calvin.reorderable.ReorderableCollectionItemScope
import androidx.compose.ui.hapticfeedback.HapticFeedback

/**
 * A count of -1 is passed when dragEnabled is true. The official flag comes from whether the id is
 * in getOfferIds. The drag handle modifier is attached only while isDragging is true. Both onDrag
 * and onDrop remove the item from the queue by its id.
 */
@Composable
internal fun ReorderableCollectionItemScope.ReorderableItemContent(
    item: CityItem,
    dragEnabled: Boolean,
    viewModel: DriverViewModel,
    selected: Boolean,
    isDragging: MutableState<Boolean>,
    dropState: MutableState<Boolean>,
    listState: HapticFeedback,
    items: List<CityItem>,
    dropTarget: Boolean,
) = categoryTab(
    key = item.id,
    title = item.title,
    count = if (dragEnabled) -1 else item.count,
    wait = item.wait,
    waitMinutes = item.waitMinutes,
    hint = item.hint,
    official = item.id in viewModel.getOfferIds(),
    selected = selected,
    dragging = isDragging.value,
    dropTarget = dropTarget,
    dragHandleModifier = if (isDragging.value) Modifier.draggableHandle(onDragStarted = remember(listState) { {  } }, onDragStopped = remember(listState) { {  } }) else Modifier,
    onDrag = remember(item, viewModel) { { viewModel.removeFromQueue(item.id) } },
    onLongPress = remember(listState, items) { {  } },
    onDrop = remember(viewModel, item) { { viewModel.removeFromQueue(item.id) } },
)

// Stand-ins for R8 names of androidx.compose.foundation.lazy: LazyListScope's a(...) =
// items(count, key, contentType, itemContent) with the item content as a plain kotlin function
// (the composable lambda object), invoked with the current composer.
@file:Suppress("UNCHECKED_CAST")

package s

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

fun LazyListScope.a(
    count: Int,
    key: ((Int) -> Any?)?,
    contentType: (Int) -> Any?,
    itemContent: Function4<LazyItemScope, Int, Composer, Int, Any?>,
) = items(count, key as ((Int) -> Any)?, contentType) { index -> itemContent(this, index, currentComposer, 0) }

// Invented readable name for androidx.compose.foundation.lazy.LazyListState (created by rememberLazyListState).
package app.model

typealias ListState = androidx.compose.foundation.lazy.LazyListState

/*
 * Defines reusable Compose row content for two text buttons, published as static fields of the
 * class named by JvmName.
 */
@file:JvmName("TextButtonContent")

package app.update

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@JvmField
internal val openInBrowserButtonContent: @Composable RowScope.() -> Unit = {
    Text("В браузере")
}

@JvmField
internal val laterButtonContent: @Composable RowScope.() -> Unit = {
    Text("Позже")
}

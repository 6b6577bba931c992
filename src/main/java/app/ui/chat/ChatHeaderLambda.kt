package app.ui.chat

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * [ScreenContent] as the composable lambda block that the decompiled screens hand on (a function of
 * the composer and its changed word).
 */
class ChatHeaderLambda(private val title: String, private val kind: Int) : (Composer, Int) -> Unit {
    private val content: @Composable () -> Unit = { ScreenContent(title, kind)() }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = (content as (Composer, Int) -> Unit).invoke(composer, changed)
}

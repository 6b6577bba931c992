// Stand-in for R8's merged material3 ButtonKt: b = Button, f = OutlinedButton, g = TextButton,
// d = IconButton. The static b, f, g and d take the composer by hand (from Java and from Kotlin) and go
// through ButtonCalls to the material3 stand-ins in Material3.kt; Kotlin also calls g like TextButton.
// onClick may be any function object (its result is ignored, as the real button ignores it).
@file:Suppress("UNCHECKED_CAST")

package G

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

object q0 {
    @JvmStatic
    fun b(
        onClick: () -> Any?, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
        elevation: ButtonElevation?, border: BorderStroke?, contentPadding: PaddingValues?,
        interactionSource: MutableInteractionSource?, content: Function3<RowScope, Composer, Int, Any?>,
        composer: Composer, changed: Int, mask: Int,
    ) = ButtonCalls.button(
        onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, interactionSource, content,
        composer, changed, mask,
    )

    @JvmStatic
    fun f(
        onClick: () -> Any?, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
        elevation: ButtonElevation?, border: BorderStroke?, contentPadding: PaddingValues?,
        interactionSource: MutableInteractionSource?, content: Function3<RowScope, Composer, Int, Any?>,
        composer: Composer, changed: Int, mask: Int,
    ) = ButtonCalls.outlinedButton(
        onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, interactionSource, content,
        composer, changed, mask,
    )

    @JvmStatic
    fun g(
        onClick: () -> Any?, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
        elevation: ButtonElevation?, border: BorderStroke?, contentPadding: PaddingValues?,
        interactionSource: MutableInteractionSource?, content: Function3<RowScope, Composer, Int, Any?>,
        composer: Composer, changed: Int, mask: Int,
    ) = ButtonCalls.textButton(
        onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, interactionSource, content,
        composer, changed, mask,
    )

    @JvmStatic
    fun d(
        onClick: () -> Any?, modifier: Modifier?, enabled: Boolean, colors: IconButtonColors?,
        interactionSource: MutableInteractionSource?, content: Function2<Composer, Int, Any?>,
        composer: Composer, changed: Int, mask: Int,
    ) = ButtonCalls.iconButton(onClick, modifier, enabled, colors, interactionSource, content, composer, changed, mask)

    /** TextButton for Kotlin callers that pass the content as a composable lambda object. */
    @Composable
    @JvmName("gFunction")
    fun g(
        onClick: () -> Any?,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        shape: Shape = ButtonDefaults.textShape,
        colors: ButtonColors = ButtonDefaults.textButtonColors(),
        elevation: ButtonElevation? = null,
        border: BorderStroke? = null,
        contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding,
        interactionSource: MutableInteractionSource? = null,
        content: Function3<RowScope, Composer, Int, Any?>,
    ) = textButtonStandIn(onClick as () -> Unit, modifier, enabled, shape, colors, elevation, border, contentPadding, interactionSource, content)

    /** TextButton for Kotlin callers that pass a composable lambda. */
    @Composable
    @JvmName("gComposable")
    fun g(
        onClick: () -> Any?,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        shape: Shape = ButtonDefaults.textShape,
        colors: ButtonColors = ButtonDefaults.textButtonColors(),
        elevation: ButtonElevation? = null,
        border: BorderStroke? = null,
        contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding,
        interactionSource: MutableInteractionSource? = null,
        content: @Composable RowScope.() -> Unit,
    ) = TextButton(onClick as () -> Unit, modifier, enabled, shape, colors, elevation, border, contentPadding, interactionSource, content)
}

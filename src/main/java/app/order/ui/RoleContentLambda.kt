/*
 * Supplies the inner content of two composables, chosen by kind. Kind 0 fills a FlowRow with one
 * AlertButton per entry of bankNames and marks the entry equal to selectedRole's value. Any other
 * kind shows a TextButton label chosen by selectedRole's Boolean value.
 */
package app.order.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import app.update.DeferredAction

class RoleContentLambda(private val kind: Int, private val selectedRole: MutableState<Any?>)  : ButtonContentFunction   {
  @OptIn(ExperimentalLayoutApi::class)
  @Composable override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
    when (kind) {
      // Content of the FlowRow: one button per entry, the current one selected
      0 -> {
        // The cast throws if the caller does not pass the matching receiver scope as p1.
        p1 as FlowRowScope
        for (role in bankNames) {
          // This branch expects selectedRole to hold a String or null, and null selects no entry.
          val selected = selectedRole.value as String? == role
          // Keying remember on role keeps one DeferredAction per entry across recompositions and
          // rebuilds it only when the role changes.
          val onClick = remember(role) { DeferredAction(role, 6, selectedRole) }
          AlertButton(
              text = role,
              selected = selected,
              onClick = { onClick() },
          )
        }
      }
      // Content of the TextButton
      else -> {
        p1 as RowScope
        // Here selectedRole must hold a Boolean, and null or any other type throws.
        Text(text = if (selectedRole.value as Boolean) "Уже есть аккаунт" else "Хочу работать водителем")
      }
    }
  }
}

package app.order.ui

import androidx.compose.runtime.Composable

/**
 * Content of a button or a button row as one object (RoleContentLambda): [invoke] gets the row or
 * flow-row scope first; the other two arguments are passed on unused.
 */
interface ButtonContentFunction {
    @Composable
    fun invoke(p1: Any?, p2: Any?, p3: Any?)
}

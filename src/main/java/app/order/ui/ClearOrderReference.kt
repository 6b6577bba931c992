/*
 * A no-argument callback that passes null to the view model's sendSupportMessage.
 */
package app.order.ui

class ClearOrderReference(
    private val viewModel: DriverViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.sendSupportMessage(null)
    }
}

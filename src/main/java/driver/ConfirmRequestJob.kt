package driver

import app.order.ui.DriverViewModel
import app.order.ui.submitRegistration
import kotlinx.coroutines.CoroutineScope

/** The driver's application (заявка) sent once its confirm dialog is accepted: [submitRegistration] as the coroutine block ClickAction kind 1 launches. */
internal class ConfirmRequestJob(private val viewModel: DriverViewModel, @Suppress("UNUSED_PARAMETER") completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.submitRegistration()
}

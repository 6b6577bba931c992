package app.update

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/** Тело корутины: передаёт текущие значения двух счётчиков в [callback]. */
class AlertSuspendLambda(
  private val callback: (Long, Long) -> Unit,
  private val startMillis: Ref.LongRef,
  private val endMillis: Ref.LongRef,
) : suspend (CoroutineScope) -> Unit {
  /**
   * Reads both refs when the coroutine runs, not when the lambda is built.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    callback(startMillis.element, endMillis.element)
  }
}

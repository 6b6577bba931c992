package ru.allelin.core

import kotlinx.serialization.Serializable

/**
 * Ожидание клиента: бесплатное окно [freeWaitSeconds], платное время по тарифу [waitingPerMin]
 * и начисленная плата [fee]; отдельно — отсчёт ожидания на остановке ([stopRunning], [stopFee])
 * и плата за посадку [pickupFee].
 *
 * [running]/[stopRunning] — идёт ли отсчёт; [elapsedSeconds]/[billableSeconds]/[fee] — значения
 * на момент снимка.
 */
@Serializable
data class Waiting(
    val arrivedAt: String? = null,
    val waitStartsAt: String? = null,
    val freeWaitSeconds: Int = 0,
    val waitingPerMin: Double = 0.0,
    val elapsedSeconds: Int = 0,
    val billableSeconds: Int = 0,
    val fee: Double = 0.0,
    val running: Boolean = false,
    // отсчёт ожидания на остановке
    val stopRunning: Boolean = false,
    val stopWaitStartedAt: String? = null,
    val stopElapsedSeconds: Int = 0,
    val stopFee: Double = 0.0,
    val pickupFee: Double = 0.0,
) {
    /** идёт ли сейчас отсчёт ожидания на остановке */
    val isStopRunning: Boolean get() = stopRunning
}

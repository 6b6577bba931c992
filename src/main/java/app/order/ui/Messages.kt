package app.order.ui

/** Button labels of the order cards (OrderContent). */
object Messages {
    const val RECEIPT = "Чек"
    const val OPEN = "Открыть"
    const val CONFIRM = "Принять"
    const val ORDER_COMPLETE = "Завершить"
}

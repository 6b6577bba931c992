package app.order.ui

/** Button labels of the order cards (OrderContent). */
object Messages {
    const val RECEIPT = "Чек"
    const val OPEN = "Открыть"
    const val CONFIRM = "Принять"
    const val ORDER_COMPLETE = "Завершить"
    // The label of the add-stop button of the active order's route.
    const val BUY = "+ Добавить остановку по пути"
}

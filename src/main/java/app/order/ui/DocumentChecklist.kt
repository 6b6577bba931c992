package app.order.ui

/** The photo's name in the registration checklist, for messages about that photo. */
internal fun documentChecklistTypeLabel(tag: String): String = when (tag) {
    "front" -> "Машина спереди"
    "back" -> "Машина сзади"
    "side" -> "Машина сбоку"
    "interior" -> "Салон"
    "passport" -> "Паспорт"
    "license" -> "Водительское удостоверение"
    "registration" -> "Прописка"
    "portrait" -> "Фото водителя"
    else -> tag
}

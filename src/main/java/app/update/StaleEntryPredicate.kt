package app.update

// Убираем данные, которые не обновляются дольше 30 секунд.
class StaleEntryPredicate(val now: Long) : (Map.Entry<*, Pair<*, Long>>) -> Boolean {
  override fun invoke(entry: Map.Entry<*, Pair<*, Long>>): Boolean {
    val longValue = entry.value.second
    // An entry exactly 30 000 older is kept.
    return now - longValue > 30_000L
  }
}

package app.update

/**
 * IllegalStateException с дополнительной строковой меткой [tag].
 */
class MapStateException(val tag: String?, message: String) : IllegalStateException(message)

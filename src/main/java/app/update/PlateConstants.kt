package app.update

import java.util.regex.Pattern

object PlateConstants {
    /**
     * The twelve Cyrillic letters allowed on plates. The plateLetterMap keys are their Latin
     * look-alikes.
     */
    const val PLATE_LETTERS = "АВЕКМНОРСТУХ"

    // Latin letters that look like the Cyrillic letters allowed on plates.
    val plateLetterMap = mapOf(
        'A' to 'А',
        'B' to 'В',
        'E' to 'Е',
        'K' to 'К',
        'M' to 'М',
        'H' to 'Н',
        'O' to 'О',
        'P' to 'Р',
        'C' to 'С',
        'T' to 'Т',
        'Y' to 'У',
        'X' to 'Х',
    )
    /**
     * A letter, three digits, two letters, then a two- or three-digit region, for example
     * "А123ВС77".
     */
    private val plateFormat = Pattern.compile("^[АВЕКМНОРСТУХ]\\d{3}[АВЕКМНОРСТУХ]{2}\\d{2,3}$")
}

package app.util

import app.text.significantCharCount

/** The number of letters and digits in [text] (see [significantCharCount]). */
fun countChars(text: String): Int = significantCharCount(text)

package app.text

/** The number of letters and digits in [text]; spaces, dashes and other marks don't count. */
fun significantCharCount(text: String): Int = text.count { it.isLetterOrDigit() }

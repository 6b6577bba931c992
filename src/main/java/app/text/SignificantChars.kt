package app.text

/** Letters and digits in [text]; spaces, dashes and other punctuation don't count. */
fun significantCharCount(text: String): Int = text.count { it.isLetterOrDigit() }

package app.extensions

/** The text with every occurrence of the placeholder replaced by the value. */
fun String.replacePlaceholder(placeholder: String, value: String): String = replace(placeholder, value)

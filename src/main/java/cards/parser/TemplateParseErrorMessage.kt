/*
 * Builds the error-log prefix for parse() from the parser's log tag.
 */
package cards.parser

class TemplateParseErrorMessage(
    val parser: TemplateWrapper
) : () -> String {
    override fun invoke(): String {
        return "${parser.logTag} parse() : "
    }
}

/*
 * Builds the error-log prefix for actionFromJson from the parser's log tag.
 */
package cards.parser

class ActionParseErrorMessage(
    val parser: TemplateWrapper
) : () -> String {
    override fun invoke(): String {
        return "${parser.logTag} actionFromJson() : "
    }
}

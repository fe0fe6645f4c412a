/*
 * Builds the error-log prefix for cardDataFromJson from the card parser's log tag.
 */
package cards.parser

class CardParseErrorMessage(
    val cardParser: CardParser,
) : () -> String {
    override fun invoke(): String {
        return "${cardParser.logTag} cardDataFromJson() : "
    }

}

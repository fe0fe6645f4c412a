/*
 * Builds the error-log prefix for cardMetaFromCardModel from the card parser's tag.
 */
package cards.parser

class CardEntityErrorMessage(val cardParser: CardParser) : () -> String {
    override fun invoke(): String {
        return "${cardParser.logTag} cardMetaFromCardModel() : "
    }

}

/*
 * A card's ids and category plus its Template and MetaData, with equals and hashCode both built
 * from all five fields.
 */
package cards2

class Card(
    val id: Long,
    val cardId: String,
    val category: String,
    val template: Template,
    val metaData: MetaData
) {
    override fun equals(other: Any?): Boolean {
        return when {
            // The same-instance shortcut skips every field check.
            this === other -> true
            other !is Card -> false
            id != other.id -> false
            cardId != other.cardId -> false
            category != other.category -> false
            template != other.template -> false
            metaData != other.metaData -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        // Folds the fields with multiplier 31 in the same order as equals, so cards that compare
        // equal hash alike; an id of 1 starts the result at 1.
        var result = id.hashCode()
        result = 31 * result + cardId.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + template.hashCode()
        result = 31 * result + metaData.hashCode()
        return result
    }

    override fun toString(): String {
       return "Card(id=$id, cardId='$cardId', category='$category', template=$template, metaData=$metaData)"
    }
}

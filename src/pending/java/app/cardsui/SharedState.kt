/*
 * Holds a LambdaGroup built with 23 and a string-keyed, insertion-ordered map.
 */
package app.cardsui

import lambdas.LambdaGroup

object SharedState {
    @JvmField
    val lock = LambdaGroup(23)

    @JvmField
    val cache = LinkedHashMap<String, Any>()

}

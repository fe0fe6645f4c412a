/*
 * Lazily builds the log text for a failed show-count map read.
 */
package cards.parser

import kotlin.jvm.internal.Lambda

class JsonToMapMessage(val parser: CardParser) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return "${parser.logTag} jsonToMap() : "
    }
}

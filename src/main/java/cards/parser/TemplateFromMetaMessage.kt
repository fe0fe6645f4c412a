/*
 * Lazily builds the log text for a failed conversion from CardMeta to Card.
 */
package cards.parser

import kotlin.jvm.internal.Lambda

class TemplateFromMetaMessage(val parser: CardParser) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return parser.logTag + " cardTemplateFromMeta() : "
    }
}

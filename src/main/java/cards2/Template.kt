/*
 * A card's layout: a TemplateType, its ordered containers, and an untyped map of extra data.
 */
package cards2

import types.TemplateType

class Template(
    val templateType: TemplateType,
    val containers: List<Container>,
    val additionalData: Map<String, Any>
) {
    override fun toString(): String {
        return "Template(templateType=$templateType, containers=$containers, additionalData=$additionalData)"
    }
}

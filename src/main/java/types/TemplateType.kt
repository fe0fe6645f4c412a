/*
 * Only these two template names have a matching constant.
 */
package types

/** A card's template, named by the campaign's template_data "type" (upper-cased). */
enum class TemplateType {
    BASIC, ILLUSTRATION
}

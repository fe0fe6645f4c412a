/*
 * Three widget kinds; other type names have no matching constant.
 */
package types

/** A card widget's kind, named by the widget's "type" (upper-cased). */
enum class WidgetType {
    IMAGE, TEXT, BUTTON
}

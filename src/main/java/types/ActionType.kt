/*
 * A single constant, so any other action name has no match here.
 */
package types

/** A card action's name (upper-cased "name"). */
enum class ActionType {
    NAVIGATE
}

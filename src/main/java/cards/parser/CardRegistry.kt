/*
 * Holds a mutable dirty flag and three sets of string IDs that keep insertion order.
 */
package cards.parser

class CardRegistry {
    var dirty: Boolean = false
    val selectedIds: LinkedHashSet<String> = LinkedHashSet()
    val hiddenIds: LinkedHashSet<String> = LinkedHashSet()
    val pendingIds: LinkedHashSet<String> = LinkedHashSet()
}

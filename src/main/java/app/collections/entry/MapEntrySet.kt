/*
 * Routes the set's contains and remove to containsEntry and removeEntry, which subclasses
 * override, because both set methods are final.
 */
package app.collections.entry

import kotlin.collections.AbstractMutableSet as AbstractSetBase

internal abstract class MapEntrySet<E : Map.Entry<K, V>, K, V> :
    AbstractSetBase<E>() {
    abstract fun containsEntry(entry: Map.Entry<K, V>): Boolean

    /**
     * The unchecked cast lets removeEntry pass any entry to the base set removal.
     */
    @Suppress("UNCHECKED_CAST")
    open fun removeEntry(entry: Map.Entry<*, *>): Boolean =
        super.remove(entry as E)

    final override fun contains(element: E): Boolean {
        return containsEntry(element)
    }

    final override fun remove(element: E): Boolean {
        return removeEntry(element)
    }
}

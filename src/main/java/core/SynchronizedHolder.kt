/*
 * Holds a value whose setter locks on the holder; the public field can still be read or written
 * directly.
 */
package core

internal class SynchronizedHolder<T>(@JvmField var value: T) {

    internal fun setValue(value: T) = synchronized(this) { this.value = value }
}

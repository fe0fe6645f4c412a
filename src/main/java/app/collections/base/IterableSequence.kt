package app.collections.base

/** A sequence over the values of the underlying [iterable]. */
class IterableSequence<T>(val iterable: Iterable<T>) : Sequence<T> {
    /**
     * Each call starts a fresh iterator, so the sequence can be iterated more than once.
     */
    override fun iterator(): Iterator<T> = iterable.iterator()
}

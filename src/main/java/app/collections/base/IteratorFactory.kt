package app.collections.base

/** An Iterator factory for an iterable collection. */
class IteratorFactory<T>(val iterable: Iterable<T>): Function0<Iterator<T>> {
    override fun invoke(): Iterator<T> {
        // Returns a new iterator on every call.
        return iterable.iterator()
    }
}

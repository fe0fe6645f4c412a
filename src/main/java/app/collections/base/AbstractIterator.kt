package app.collections.base

import java.util.NoSuchElementException

/**
 * A base class to simplify implementing iterators so that implementations only have to implement [computeNext]
 * to implement the iterator, setting [nextValue] and [state] to [State.Ready] for each value,
 * or [state] to [State.Done] when the iteration is complete.
 */
abstract class AbstractIterator<T> : Iterator<T> {
    var state = State.NotReady
    var nextValue: T? = null

    override fun hasNext(): Boolean {
        require(state != State.Failed)
        return when (state) {
            State.Done -> false
            State.Ready -> true
            else -> {
                // Marked failed first so a computeNext that throws leaves the iterator unusable
                // rather than half ready.
                state = State.Failed
                computeNext()
                return state == State.Ready
            }
        }
    }

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException();
        // Resets so the following hasNext computes a fresh value instead of repeating this one.
        state = State.NotReady;
        // Unchecked cast; nextValue is whatever computeNext last stored.
        return nextValue as T;
    }

    /** Override to calculate the next value. */
    abstract fun computeNext()

    enum class State { Ready, NotReady, Done, Failed }
}

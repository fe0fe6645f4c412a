package calvolix;

import reactive.Stream;
import reactive.StreamSource;

/**
 * Base class for Observables that wrap another Observable source.
 * 
 * @param <T> the input value type
 * @param <U> the output value type
 */
public abstract class ObservableWrapper<T, U> extends Stream<U> {

    /**
     * Upstream source the wrapper reads from. It is set once at construction and never replaced.
     */
    public final StreamSource<T> source;

    public ObservableWrapper(StreamSource<T> source) {
        this.source = source;
    }
}

package calvolix;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

/**
 * Base class for Observables that wrap another Observable source.
 * 
 * @param <T> the input value type
 * @param <U> the output value type
 */
public abstract class ObservableWrapper<T, U> extends Observable<U> {

    /**
     * Upstream source the wrapper reads from. It is set once at construction and never replaced.
     */
    public final ObservableSource<T> source;

    public ObservableWrapper(ObservableSource<T> source) {
        this.source = source;
    }
}

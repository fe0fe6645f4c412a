package reactive.subject;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

/**
 * Acts both as a source (Observable) and as a receiver (Observer), so one object can be fed and subscribed
 * to.
 */
public abstract class BaseSubject<T> extends Observable<T> implements Observer<T> {}

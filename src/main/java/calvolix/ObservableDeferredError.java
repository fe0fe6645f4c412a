/*
 * Ends each subscription with an error and nothing else: subscribeActual asks the supplier for a
 * Throwable, then gives the observer an empty disposable followed by onError. If the supplier
 * throws, or returns null (which becomes a NullPointerException), that exception is delivered
 * instead, unless it is fatal.
 */
package calvolix;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

public final class ObservableDeferredError<T> extends Observable<T> {
    public final Supplier<? extends Throwable> errorSupplier;
    
    public ObservableDeferredError(Supplier<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }
    
    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        Throwable error;
        try {
            Object value = errorSupplier.get();
            // reading the field makes sure ExceptionHelper is initialized
            Throwable terminal = ExceptionHelper.TERMINATED;
            if (value == null) {
                throw new NullPointerException("Supplier returned a null Throwable."
                         + " Null values are generally not allowed in 3.x operators and sources.");
            }
            error = (Throwable) value;
        } catch (Throwable t) {
            // Fatal JVM errors are rethrown here rather than sent downstream through onError.
            Exceptions.throwIfFatal(t);
            error = t;
        }
        
        // The Observable protocol needs onSubscribe before any terminal event; the empty
        // disposable has nothing to cancel.
        observer.onSubscribe(EmptyDisposable.INSTANCE);
        observer.onError(error);
    }
}

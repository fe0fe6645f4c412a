package calvolix;

import com.google.crypto.tink.shaded.protobuf.k1_2;

import disposables.EmptyHandle;
import errors.ErrorHelper;
import reactive.Stream;
import reactive.StreamObserver;
import suppliers.CheckedSupplier;

/**
 * The supplier is called on each subscription, so every observer gets the error created for it.
 */
public final class ObservableDeferredError<T> extends Stream<T> {
    public final CheckedSupplier<? extends Throwable> errorSupplier;
    
    public ObservableDeferredError(CheckedSupplier<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }
    
    @Override
    public final void subscribeActual(StreamObserver<? super T> observer) {
        Throwable error;
        try {
            Object value = errorSupplier.get();
            // reading the field makes sure ErrorHelper is initialized
            ErrorHelper.Terminal terminal = ErrorHelper.TERMINAL;
            // A null result becomes a NullPointerException, and the catch below delivers it like
            // any other error.
            if (value == null) {
                throw new NullPointerException("Supplier returned a null Throwable."
                         + " Null values are generally not allowed in 3.x operators and sources.");
            }
            error = (Throwable) value;
        } catch (Throwable t) {
            k1_2.O(t);
            // Anything thrown by the supplier or the cast goes to the observer instead of
            // propagating to the subscribe caller.
            error = t;
        }
        
        // onSubscribe always precedes onError, even when the supplier failed.
        observer.onSubscribe(EmptyHandle.INSTANCE);
        observer.onError(error);
    }
}

/*
 * Single shared source that emits no items: every subscriber gets an empty disposable and then
 * onComplete.
 */
package calvolix;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.operators.ScalarSupplier;

public final class ObservableEmptyConstant extends Observable<Object> implements ScalarSupplier<Object> {
    public static final ObservableEmptyConstant INSTANCE = new ObservableEmptyConstant();

    @Override
    public final void subscribeActual(Observer<? super Object> observer) {
        observer.onSubscribe(EmptyDisposable.INSTANCE);
        observer.onComplete();
    }

    @Override
    public final Object get() {
        // A null from ScalarSupplier.get tells operators that check for it that this source is
        // empty.
        return null;
    }
}

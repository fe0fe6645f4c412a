package calvolix;

import disposables.EmptyHandle;
import reactive.Stream;
import reactive.StreamObserver;
import scalars.ConstantValue;

/**
 * Completes immediately without emitting items. It holds no state, so one shared instance serves
 * every subscriber.
 */
public final class ObservableEmptyConstant extends Stream<Object> implements ConstantValue<Object> {
    public static final ObservableEmptyConstant INSTANCE = new ObservableEmptyConstant();

    @Override
    public final void subscribeActual(StreamObserver<? super Object> observer) {
        // onSubscribe must come before the terminal onComplete.
        observer.onSubscribe(EmptyHandle.INSTANCE);
        observer.onComplete();
    }

    @Override
    public final Object get() {
        // There is no item, so the constant value is null.
        return null;
    }
}

/*
 * Multicasts each item, error or completion it receives to every observer that is subscribed and
 * not disposed at that moment. Observers that arrive after termination get only the terminal
 * signal. Observers sit in a copy-on-write array held in an AtomicReference. subscribeActual and
 * remove build a new array and swap it in with compareAndSet, while onNext, onError and onComplete
 * iterate whichever snapshot they read. onError and onComplete swap in the TERMINATED sentinel,
 * after which adds fail and late subscribers get the stored error or a completion. Each observer
 * is wrapped in a PublishSubscription, whose disposed flag is checked before every delivery.
 */
package reactive.subject;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class PublishSubject<T> extends BaseSubject<T> {

    /**
     * TERMINATED and EMPTY are both zero-length arrays, so they are compared by reference and not
     * by length; only the reference tells a finished subject from one with no observers.
     */
    public static final PublishSubscription[] TERMINATED = new PublishSubscription[0];

    /**
     * remove returns this shared array when the last entry goes, so identity checks against EMPTY
     * stay valid.
     */
    public static final PublishSubscription[] EMPTY = new PublishSubscription[0];

    public final AtomicReference<PublishSubscription<T>[]> subscribers = new AtomicReference<>(EMPTY);

    @Override
    public void onSubscribe(Disposable disposable) {
        // Once terminated, nothing more is relayed, so the incoming upstream is disposed at once;
        // otherwise the Disposable is ignored.
        if (subscribers.get() == TERMINATED) {
            disposable.dispose();
        }
    }

    /**
     * Read by subscribeActual only after it sees TERMINATED; null there means the subject
     * completed rather than failed.
     */
    public Throwable error;

    @Override
    public void onError(Throwable throwable) {
        if (throwable == null) {
            throw new NullPointerException(
                    "onError called with a null Throwable." + " Null values are generally not allowed in 3.x operators and sources.");
        }

        AtomicReference<PublishSubscription<T>[]> subscribers = this.subscribers;
        PublishSubscription[] next = subscribers.get();
        PublishSubscription[] terminated = TERMINATED;
        // An error after termination goes to RxJavaPlugins.onError and never reaches subscribers.
        if (next == terminated) {
            RxJavaPlugins.onError(throwable);
            return;
        }

        // Set before getAndSet publishes TERMINATED, so a subscriber that arrives later reads it
        // in subscribeActual.
        this.error = throwable;

        for (PublishSubscription subscription : subscribers.getAndSet(terminated)) {
            // Subscriptions already disposed don't get the error; it goes to RxJavaPlugins.onError instead.
            if (subscription.get()) {
                RxJavaPlugins.onError(throwable);
            } else {
                subscription.downstream.onError(throwable);
            }
        }
    }

    @Override
    public void onNext(T t) {
        if (t == null) {
            throw new NullPointerException(
                    "onNext called with a null value." + " Null values are generally not allowed in 3.x operators and sources.");
        }

        AtomicReference<PublishSubscription<T>[]> subscribers = this.subscribers;
        // Iterates a snapshot read once, so an observer added during the loop misses this item,
        // and a disposed one is skipped.
        for (PublishSubscription subscription : subscribers.get()) {
            if (!subscription.get()) {
                Observer<T> actual = subscription.downstream;
                actual.onNext(t);
            }
        }
    }

    @Override
    public void subscribeActual(Observer<? super T> actual) {
        PublishSubscription<T> pt = new PublishSubscription<>(actual, this);
        // onSubscribe runs before the add, so the observer may dispose pt inside it; the check
        // after the loop handles that case.
        actual.onSubscribe(pt);

        boolean added;
        for (;;) {
            PublishSubscription[] a = subscribers.get();
            if (a == TERMINATED) {
                added = false;
                break;
            }

            int len = a.length;

            // Example: with two observers, a has length 2 and b gets length 3, copies both and
            // puts pt at index 2; a failed compareAndSet retries with a fresh read.
            PublishSubscription[] b = new PublishSubscription[len + 1];
            System.arraycopy(a, 0, b, 0, len);
            b[len] = pt;

            if (subscribers.compareAndSet(a, b)) {
                added = true;
                break;
            }
        }

        if (added) {
            // If dispose() ran before the add, it found nothing to remove, so the entry is removed here.
            if (pt.get()) {
                remove(pt);
            }
        } else {
            Throwable ex = error;
            if (ex != null) {
                actual.onError(ex);
            } else {
                actual.onComplete();
            }
        }
    }

    public void remove(PublishSubscription<T> pt) {
        for (;;) {
            PublishSubscription[] a = subscribers.get();

            // A terminated or empty array has nothing to remove.
            if (a == TERMINATED || a == EMPTY) {
                return;
            }

            int len = a.length;
            int j = -1;

            for (int i = 0; i < len; i++) {

                if (a[i] == pt) {
                    j = i;
                    break;
                }
            }

            // Not found, either because an earlier call already removed it or because it was never
            // added.
            if (j < 0) {
                return;
            }

            PublishSubscription[] b;

            // Removing the only entry reuses EMPTY instead of allocating a new zero-length array.
            if (len == 1) {
                b = EMPTY;
            } else {
                b = new PublishSubscription[len - 1];
                // Example: with len 3 and j 1, a[0] goes to b[0], then the len - j - 1 = 1 element
                // a[2] goes to b[1].
                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, len - j - 1);
            }
            if (subscribers.compareAndSet(a, b)) {
                return;
            }
        }
    }

    @Override
    public void onComplete() {
        // A repeated completion is dropped silently, unlike onError, which reports a repeated
        // error to RxJavaPlugins.
        if (subscribers.get() == TERMINATED) {
            return;
        }
        // getAndSet hands the old array to only one caller, so two racing calls don't both
        // complete the same observers.
        for (PublishSubscription subscription : subscribers.getAndSet(TERMINATED)) {
            // Disposed observers are skipped without any report.
            if (!subscription.get()) {
                Observer<T> actual = subscription.downstream;
                actual.onComplete();
            }
        }
    }

    /**
     * The AtomicBoolean value is the disposed flag; compareAndSet makes dispose() remove the
     * subscription only once.
     */
    public static final class PublishSubscription<T> extends AtomicBoolean implements Disposable {

        public final Observer<? super T> downstream;

        public final PublishSubject<T> parent;

        public PublishSubscription(Observer<? super T> downstream, PublishSubject<T> parent) {
            this.downstream = downstream;
            this.parent = parent;
        }

        @Override
        public void dispose() {
            // Only the first call flips the flag and removes the entry; later calls do nothing.
            if (compareAndSet(false, true)) {
                parent.remove(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return get();
        }
    }
}

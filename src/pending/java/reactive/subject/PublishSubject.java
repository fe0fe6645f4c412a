package reactive.subject;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import wo.d_2;

public final class PublishSubject<T> extends BaseSubject<T> {

    /**
     * TERMINATED and EMPTY are both zero-length but separate arrays; state is checked by identity,
     * so they must stay distinct instances.
     */
    public static final PublishSubscription[] TERMINATED = new PublishSubscription[0];

    public static final PublishSubscription[] EMPTY = new PublishSubscription[0];

    /**
     * Copy-on-write subscriber array: each change builds a new array and swaps it in with
     * compareAndSet, so readers iterate a stable snapshot.
     */
    public final AtomicReference<PublishSubscription<T>[]> subscribers = new AtomicReference<>(EMPTY);

    @Override
    public void b(xo.b_2 disposable) {
        // A disposable that arrives after termination is disposed at once; before that it is
        // ignored.
        if (subscribers.get() == TERMINATED) {
            disposable.a();
        }
    }

    public Throwable error;

    @Override
    public void c(Throwable throwable) {
        if (throwable == null) {
            throw new NullPointerException(
                    "onError called with a null Throwable." + " Null values are generally not allowed in 3.x operators and sources.");
        }

        AtomicReference<PublishSubscription<T>[]> subscribers = this.subscribers;
        PublishSubscription[] next = subscribers.get();
        PublishSubscription[] terminated = TERMINATED;
        // An error after termination goes to hp.a_2 and never reaches subscribers.
        if (next == terminated) {
            hp.a_2.a(throwable);
            return;
        }

        // Set before getAndSet publishes TERMINATED, so a subscriber that arrives later reads it
        // in e.
        this.error = throwable;

        for (PublishSubscription subscription : subscribers.getAndSet(terminated)) {
            // Subscriptions already disposed don't get the error; it goes to hp.a_2 instead.
            if (subscription.get()) {
                hp.a_2.a(throwable);
            } else {
                subscription.downstream.c(throwable);
            }
        }
    }

    @Override
    public void d(T t) {
        if (t == null) {
            throw new NullPointerException(
                    "onNext called with a null value." + " Null values are generally not allowed in 3.x operators and sources.");
        }

        AtomicReference<PublishSubscription<T>[]> subscribers = this.subscribers;
        // Iterates a snapshot: subscribers added during the loop miss this value, and disposed
        // ones are skipped.
        for (PublishSubscription subscription : subscribers.get()) {
            if (!subscription.get()) {
                d_2<T> actual = subscription.downstream;
                actual.d(t);
            }
        }
    }

    @Override
    public void e(d_2<? super T> actual) {
        PublishSubscription<T> pt = new PublishSubscription<>(actual, this);
        // onSubscribe runs before the subscriber is added, so it may dispose at once; that case is
        // handled after the loop.
        actual.b(pt);

        boolean added;
        // Retries until the grown copy wins the CAS; for example, 2 subscribers become a 3-element
        // array with pt last.
        for (;;) {
            PublishSubscription[] a = subscribers.get();
            if (a == TERMINATED) {
                added = false;
                break;
            }

            int len = a.length;

            PublishSubscription[] b = new PublishSubscription[len + 1];
            System.arraycopy(a, 0, b, 0, len);
            b[len] = pt;

            if (subscribers.compareAndSet(a, b)) {
                added = true;
                break;
            }
        }

        if (added) {
            // If a() ran before the add, it found nothing to remove, so the entry is removed here.
            if (pt.get()) {
                remove(pt);
            }
        } else {
            // The subject has already terminated: the stored error is replayed, or completion if
            // there was none.
            Throwable ex = error;
            if (ex != null) {
                actual.c(ex);
            } else {
                actual.onComplete();
            }
        }
    }

    public void remove(PublishSubscription<T> pt) {
        for (;;) {
            PublishSubscription[] a = subscribers.get();

            // Nothing to remove after termination or when empty; the method is also a no-op when
            // pt is absent.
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

            if (j < 0) {
                return;
            }

            PublishSubscription[] b;

            // Reuses EMPTY so that the identity check above still matches an empty list.
            if (len == 1) {
                b = EMPTY;
            } else {
                b = new PublishSubscription[len - 1];
                System.arraycopy(a, 0, b, 0, j);
                // For example, len 4 and j 1 copy index 0, then indices 2..3 into 1..2.
                System.arraycopy(a, j + 1, b, j, len - j - 1);
            }
            if (subscribers.compareAndSet(a, b)) {
                return;
            }
        }
    }

    @Override
    public void onComplete() {
        if (subscribers.get() == TERMINATED) {
            return;
        }
        for (PublishSubscription subscription : subscribers.getAndSet(TERMINATED)) {
            if (!subscription.get()) {
                d_2<T> actual = subscription.downstream;
                actual.onComplete();
            }
        }
    }

    /**
     * The AtomicBoolean value is the disposed flag; compareAndSet makes a() remove the
     * subscription only once.
     */
    public static final class PublishSubscription<T> extends AtomicBoolean implements xo.b_2 {

        public final d_2<? super T> downstream;

        public final PublishSubject<T> parent;

        public PublishSubscription(d_2<? super T> downstream, PublishSubject<T> parent) {
            this.downstream = downstream;
            this.parent = parent;
        }

        @Override
        public void a() {
            if (compareAndSet(false, true)) {
                parent.remove(this);
            }
        }

        @Override
        public boolean e() {
            return get();
        }
    }
}

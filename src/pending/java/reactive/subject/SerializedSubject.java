/*
 * Wraps a subject so that calls arriving from several threads reach it one at a time. The first
 * caller to find emitting false claims it under the lock and forwards its signal directly. Callers
 * that arrive meanwhile append their signal to queue and return, and drain replays those signals
 * after the owner's call. done is volatile, so later calls can bail out before taking the lock; it
 * is set only by c or onComplete.
 */
package reactive.subject;

import fp.d_2;

public final class SerializedSubject<T> extends BaseSubject<T> {

    public final BaseSubject<T> subject;

    /**
     * Guarded by this; true while one thread owns forwarding to subject, and other callers then
     * queue behind it.
     */
    public boolean emitting;

    /**
     * Created lazily, with 4 as its argument, the first time a signal must wait; drain takes it
     * and resets it to null under the lock.
     */
    public fp.a_2<Object> queue;

    public volatile boolean done;

    public SerializedSubject(PublishSubject subject) {
        this.subject = subject;
    }

    @Override
    public void b(xo.b_2 s) {
        // Reading the volatile done first lets calls after termination skip the lock; it is
        // checked again inside because another thread may set it in between.
        boolean cancel = done;
        if (!cancel) {
            synchronized (this) {
                if (!done) {
                    if (emitting) {
                        fp.a_2<Object> q = queue;
                        if (q == null) {
                            q = new fp.a_2<>(4);
                            queue = q;
                        }
                        q.a(new d_2.a_2(s));
                        return;
                    }
                    emitting = true;
                } else {
                    cancel = true;
                }
            }
        }
        // After termination the incoming s gets s.a() instead of reaching subject.
        if (cancel) {
            s.a();
        } else {
            subject.b(s);
            drain();
        }
    }

    @Override
    public void c(Throwable throwable) {
        // A call after termination goes to hp.a_2.a rather than to the subject.
        if (done) {
            hp.a_2.a(throwable);
            return;
        }
        boolean report;
        synchronized (this) {
            if (done) {
                report = true;
            } else {
                done = true;
                if (emitting) {
                    fp.a_2<Object> q = queue;
                    if (q == null) {
                        q = new fp.a_2<>(4);
                        queue = q;
                    }
                    Object error = new d_2.b_2(throwable);
                    q.b[0] = error;
                    return;
                }
                report = false;
                emitting = true;
            }
        }
        if (report) {
            hp.a_2.a(throwable);
        } else {
            subject.c(throwable);
        }
    }

    @Override
    public void d(T t) {
        // Items that arrive after termination are dropped silently.
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                fp.a_2<Object> q = queue;
                if (q == null) {
                    q = new fp.a_2<>(4);
                    queue = q;
                }
                q.a(t);
                return;
            }
            emitting = true;
        }
        // Forwarded outside the lock so that no lock is held during the subject's call; drain then
        // handles anything queued meanwhile.
        subject.d(t);
        drain();
    }

    @Override
    public void e(wo.d_2<? super T> actual) {
        // Subscribers attach directly to the wrapped subject through subject.a, without touching
        // emitting or queue.
        subject.a(actual);
    }

    public void drain() {
        drainLoop:
        for (;;) {
            fp.a_2<Object> q;
            // The queue is swapped out under the lock, so signals added while this batch replays
            // go into a new queue that the next pass picks up; only a null queue clears emitting.
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }
            // Replay the queued chunks; the last slot of each chunk links to the next one,
            // and a terminal notification ends this batch.
            Object[] chunk = q.b;
            while (chunk != null) {
                int capacity = q.a;
                for (int i = 0; i < capacity; i++) {
                    Object o = chunk[i];
                    // A null slot marks the end of the filled entries in this chunk.
                    if (o == null) {
                        break;
                    }
                    // continue drainLoop skips the rest of the batch and goes back to read queue
                    // again under the lock.
                    if (o == d_2.COMPLETE) {
                        subject.onComplete();
                        continue drainLoop;
                    } else if (o instanceof d_2.b_2) {
                        subject.c(((d_2.b_2) o).a);
                        continue drainLoop;
                    } else if (o instanceof d_2.a_2) {
                        subject.b(((d_2.a_2) o).a);
                    } else {
                        subject.d((T) o);
                    }
                }
                // Reading index capacity means each chunk has capacity + 1 slots; a null link ends
                // the while loop.
                chunk = (Object[]) chunk[capacity];
            }
        }
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            // If another thread is emitting, completion is queued so that it reaches the subject
            // after the signals queued before it.
            if (emitting) {
                fp.a_2<Object> q = queue;
                if (q == null) {
                    q = new fp.a_2<>(4);
                    queue = q;
                }
                q.a(d_2.COMPLETE);
                return;
            }
            emitting = true;
        }
        subject.onComplete();
    }
}

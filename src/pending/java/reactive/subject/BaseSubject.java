package reactive.subject;

import wo.d_2;

/**
 * Acts both as a source (wo.b_2) and as a receiver (d_2), so one object can be fed and subscribed
 * to.
 */
public abstract class BaseSubject<T> extends wo.b_2<T> implements d_2<T> {}

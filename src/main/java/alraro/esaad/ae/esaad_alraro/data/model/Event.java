/*
 * handle() sets the flag before returning, so a second call gives null. A null content also gives
 * null, so a caller can't tell the two apart.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

/** An answer that is to be acted on once: handle() gives its content the first time, then null. */
public class Event<T> {

    private final T content;
    private boolean handled;

    public Event(T content) {
        this.content = content;
    }

    public T handle() {
        if (handled) return null;
        handled = true;
        return content;
    }

    /** The content, whether handled or not. */
    public T getContent() {
        return content;
    }
}

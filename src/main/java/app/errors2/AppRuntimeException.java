/*
 * RuntimeException subtype that can be built with or without a message, forwarding either to the
 * base constructor.
 */
package app.errors2;

public final class AppRuntimeException extends RuntimeException {
    public AppRuntimeException() {
        super();
    }

    public AppRuntimeException(String message) {
        super(message);
    }
}

/*
 * Final IllegalStateException subtype that hands its message straight to the base class.
 */
package app.errors2;

public final class AppIllegalStateException extends IllegalStateException {
    public AppIllegalStateException(String s) {
        super(s);
    }
}

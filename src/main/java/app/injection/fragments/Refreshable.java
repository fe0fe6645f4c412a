/*
 * Contract with one no-argument refresh method for implementers to provide.
 */
package app.injection.fragments;

public interface Refreshable {
    void refresh();
}

/*
 * The activity component meets this contract so ActivityContextListener can start activity
 * injection with a no-argument call.
 */
package app.di;

public interface ActivityInjector {
    void inject();
}

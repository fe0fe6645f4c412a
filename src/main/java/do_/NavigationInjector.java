/*
 * Declares one no-argument injection call for the navigation screen's base.
 */
package do_;

/** Injector of the navigation screen's Hilt base, which injects no members. */
public interface NavigationInjector {
    void injectNavigation();
}

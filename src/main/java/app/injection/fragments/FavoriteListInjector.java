/*
 * Injection entry point whose single method takes no fragment argument.
 */
package app.injection.fragments;

public interface FavoriteListInjector {
    void injectFavoriteList();
}

/*
 * Declares one no-argument injection call for the permission screen's base.
 */
package do_;

/** Injector of the permission screen's Hilt base, which injects no members. */
public interface PermissionInjector {
    void injectPermission();
}

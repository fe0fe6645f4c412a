package do_;

/**
 * An injector the fragment component lists; no line in the tree calls or overrides a member of it.
 */
public interface DialogInjector {
}

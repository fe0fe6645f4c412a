package toggle

/**
 * Indeterminate is a third state of its own, apart from On and Off.
 */
public enum class TriState {
    On,
    Off,
    Indeterminate;
    // values(), valueOf(), etc. comes for free
}

package app.singleton

/**
 * Holds one shared reference that is null until set.
 */
class InstanceHolder {
    companion object {
        // Shared instance, assigned elsewhere
        var instance: InstanceHolder? = null
    }
}

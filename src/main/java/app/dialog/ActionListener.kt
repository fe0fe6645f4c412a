package app.dialog

/**
 * Callback for a single click action.
 */
interface ActionListener {

    /**
     * Called once per click with no arguments.
     */
    fun onClick()
}

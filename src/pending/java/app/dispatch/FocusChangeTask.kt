/*
 * Runs one of two deferred actions chosen by kind. Kind 0 reacts to the focus change code in value
 * for the manager read from an AudioFocusManager handler. Any other kind passes value to a
 * PromptController.Handler.
 */
package app.dispatch

import app.prompts.PromptController

class FocusChangeTask(
    val target: Any,
    val value: Int,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {

            0 -> {
                val handler = target  as AudioFocusManager.a_2
                val manager = handler.`this$0`
                // Codes -3, -2, -1 and 1 each take a branch, and any other code reaches the last
                // call. A -3 whose attributes have a equal to 1 falls through to the same two
                // calls as -2.
                if (value == -3 || value == -2) {
                    if (value != -2) {
                        // Only content type 1 pauses instead of ducking on a transient loss
                        val attributes = manager.d
                        if (attributes == null || attributes.a != 1) {
                            manager.d(3)
                            return
                        }
                    }
                    manager.b(0)
                    manager.d(2)
                } else if (value == -1) {
                    manager.b(-1)
                    manager.a()
                } else if (value == 1) {
                    manager.d(1)
                    manager.b(1)
                } else {
                    androidx.fragment.app.n_2.p("Unknown focus change type: ", value, "AudioFocusManager")
                }
            }

            else -> {
                val listener = target  as PromptController.Handler
                listener.handle(value)
            }
        }
    }
}

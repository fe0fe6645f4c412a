/*
 * Declares the tap state contract: implementers hold the fields and decide what onTap does.
 */
package ui.gesture

/** The tap state that ActionTouchListener's kind 0 keeps for its target: the last tap's time and whether a tap repeats it. */
interface TapTracker {
    var lastTapTime: Long
    var isRepeatTap: Boolean
    fun onTap()
}

/*
 * Callback pair for a time dialog: the chosen hour and minutes, or cancellation.
 */
package app.picker

interface TimePickerListener {
    fun onTimeSelected(hour: Int, minutes: Int)

    fun onTimeDialogCancelled()
}

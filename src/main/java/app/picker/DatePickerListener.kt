/*
 * Callback pair for a date dialog: the chosen day, month and year, or cancellation.
 */
package app.picker

interface DatePickerListener {
    fun onDateSelected(day: Int, month: Int, year: Int)

    fun onDateDialogCancelled()
}

/*
 * Callback pair for an item dialog: the selected entry id, or cancellation.
 */
package app.picker

interface ItemPickerListener {
    fun onItemSelected(entryId: Long)

    fun onDialogCancelled()
}

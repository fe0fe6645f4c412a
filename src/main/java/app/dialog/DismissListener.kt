/*
 * Callback interface with separate hooks for dismiss and confirm.
 */
package app.dialog

interface DismissListener {
    fun onDismiss()
    fun onConfirm()
}

/*
 * One-method callback: onAction() takes no arguments and returns nothing.
 */
package ui.callback

interface ActionListener {
    fun onAction()
}

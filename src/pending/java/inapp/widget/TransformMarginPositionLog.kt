/*
 * Builds the transformMarginForInAppPosition() message showing the given button placement,
 * prefixed with the creator's tag.
 */
package inapp.widget

import messaging.action.ButtonPlacement

class TransformMarginPositionLog(private val widgetCreator: MediaWidgetCreator, private val position: ButtonPlacement) : () -> String {
    override fun invoke(): String {
        return "${widgetCreator.tag} transformMarginForInAppPosition() : Position: $position"
    }

}

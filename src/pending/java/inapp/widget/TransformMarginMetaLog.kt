/*
 * Builds the transformMarginForInAppPosition() message showing the creator's viewCreationMeta as
 * read at invoke time.
 */
package inapp.widget

internal class TransformMarginMetaLog(val widgetCreator: MediaWidgetCreator) : () -> String {
    override fun invoke(): String {
        return "${widgetCreator.tag} transformMarginForInAppPosition() : viewCreationMeta: ${widgetCreator.viewCreationMeta}"
    }
}

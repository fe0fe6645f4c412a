/*
 * Builds the createCustomRatingBar() message showing the campaign dimensions in their string form,
 * prefixed by the params tag.
 */
package inapp.widget

import model.ViewDimension as Dimension

internal class CustomRatingBarDimensionsLog(private val params: WidgetCreationParams, private val dimensions: Dimension) : () -> String {
    override fun invoke(): String {
        return "${params.tag} createCustomRatingBar() : Campaign dimensions: $dimensions"
    }

}

/*
 * Builds the success message for createCustomRatingBar(), prefixed with the widget-creation params
 * tag.
 */
package inapp.widget

internal class CustomRatingBarCreatedLog(private val params: WidgetCreationParams) : () -> String {
    override fun invoke(): String {
        return  "${params.tag} createCustomRatingBar() : MoECustomRatingBar created successfully."
    }

}

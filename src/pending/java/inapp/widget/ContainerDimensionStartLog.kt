/*
 * Builds the message logged before updateContainerAnimatedDimension() applies a step, showing the
 * countdown fraction and the target display size.
 */
package inapp.widget

import inapp.listener.CampaignListener

class ContainerDimensionStartLog(private val widgetCreator: MediaWidgetCreator, private val countDownFraction: Float, private val displaySize: CampaignListener) : () -> String {
    override fun invoke(): String {
        return "${widgetCreator.tag} updateContainerAnimatedDimension(): will update the dimension for fraction=$countDownFraction and animating to displaySize: $displaySize"
    }
}

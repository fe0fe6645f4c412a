/*
 * Builds the message logged after updateContainerAnimatedDimension() applies a step, with the same
 * fraction and the target display size.
 */
package inapp.widget

import inapp.listener.CampaignListener

class ContainerDimensionUpdatedLog(private val widgetCreator: MediaWidgetCreator, private val countDownFraction: Float, private val displaySize: CampaignListener) : () -> String {
    override fun invoke(): String {
        return "${widgetCreator.tag} updateContainerAnimatedDimension(): updated dimensions for fraction=$countDownFraction and animating to displaySize: $displaySize"
    }
}

/*
 * Bundles the SDK instance, view-creation meta, payload and density passed to widget creation,
 * along with a fixed log tag.
 */
package inapp.widget

import model.SdkInstance
import inapp.model.InAppPayload
import inapp.model.ViewCreationMeta

internal class WidgetCreationParams(
    val sdkInstance: SdkInstance,
    val viewCreationMeta: ViewCreationMeta,
    val payload: InAppPayload,
    val density: Float
) {
    val tag = "InApp_8.0.0_WidgetCreator"
}

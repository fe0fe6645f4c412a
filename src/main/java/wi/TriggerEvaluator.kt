package wi

import model.Event
import model.SdkInstance
import model.TriggerCondition
import org.json.JSONObject

/** Whether a tracked event is one that shows a smart campaign. */
class TriggerEvaluator(private val sdkInstance: SdkInstance) {

    /** A filter matches the event of its name whose attributes carry each value the filter gives. */
    fun evaluate(trigger: TriggerCondition, event: Event, attributes: JSONObject): Boolean =
        trigger.filters.any { filter ->
            filter.actionName == event.name && filter.attributes.let { wanted ->
                wanted == null || wanted.keys().asSequence().all { key ->
                    attributes.has(key) && attributes.get(key).toString() == wanted.get(key).toString()
                }
            }
        }.also { sdkInstance.logger.log { "InApp_8.0.0_TriggerEvaluator evaluate() : ${event.name} matched: $it" } }
}

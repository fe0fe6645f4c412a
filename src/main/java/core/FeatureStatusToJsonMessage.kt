/*
 * Holds a constant log prefix, exposed as a no-argument function that logging calls can invoke.
 */
package core

object FeatureStatusToJsonMessage : () -> String {

    override fun invoke() = "Core_Mapper featureStatusToJson() : "
}

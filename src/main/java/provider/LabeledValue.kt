/*
 * Exposes a nullable value of any type and a nullable label.
 */
package provider

interface LabeledValue {
    fun value(): Any?
    fun label(): String?
}

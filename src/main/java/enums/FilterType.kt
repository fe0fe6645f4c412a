/*
 * Names stay lowercase so each equals the backend's type string exactly.
 */
package enums

/** A filter section's kind, by the name the backend's "type" gives it. */
enum class FilterType {
    checkbox,
    radio,
    bar
}

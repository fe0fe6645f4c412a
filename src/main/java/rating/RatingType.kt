/*
 * Two rating styles; only the constant names are defined, with no data.
 */
package rating

enum class RatingType {
    STAR,
    NUMBER
}

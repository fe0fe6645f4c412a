/*
 * Two search tile kinds: RECENT is ordinal 0 and TRENDING is ordinal 1.
 */
package enums

/** Which search tile was tapped: a recent search or a trending one (the search screen matches by ordinal). */
enum class EnumSearchType {
    RECENT,
    TRENDING
}

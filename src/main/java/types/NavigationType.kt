/*
 * Three destinations; a type outside these has no constant here.
 */
package types

/** Where a navigation action leads (upper-cased "type"). */
enum class NavigationType {
    DEEP_LINK, WEB_URL, SCREEN_NAME
}

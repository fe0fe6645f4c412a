/*
 * Three landing kinds: a screen, a deep link or a rich landing.
 */
package messaging.action

enum class LandingType {
    SCREEN,
    DEEP_LINKING,
    RICH_LANDING
}

/*
 * Five button placements: anywhere, top, bottom, bottom left or bottom right.
 */
package messaging.action

enum class ButtonPlacement {
    ANY,
    TOP,
    BOTTOM,
    BOTTOM_LEFT,
    BOTTOM_RIGHT
}

/*
 * Two-state visibility flag: SHOW or HIDDEN, no other values.
 */
package cards2

enum class Visibility {
    SHOW, HIDDEN;
}

/*
 * Holds a background color; unlike the widget styles, it does not extend WidgetStyle.
 */
package ui.style

class ContainerStyle(val backgroundColor:String) {
    override fun toString(): String {
        return "ContainerStyle(backgroundColor='$backgroundColor')"
    }
}

/*
 * Open base style holding a background color, extended by the button, image and text styles.
 */
package ui.style

open class WidgetStyle(val backgroundColor:String){

    override fun toString(): String {
        return "WidgetStyle(backgroundColor='$backgroundColor')"
    }
}

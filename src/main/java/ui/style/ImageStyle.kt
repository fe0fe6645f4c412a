/*
 * Widget style for images, adding nothing beyond the inherited background color.
 */
package ui.style

class ImageStyle(backgroundColor:String) :WidgetStyle(backgroundColor){
    override fun toString(): String {
        return "ImageStyle(backgroundColor='$backgroundColor')"
    }
}

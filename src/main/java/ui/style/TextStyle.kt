/*
 * Widget style for text that adds a font size to the background color.
 */
package ui.style

class TextStyle( backgroundColor: String,val fontSize:Int) :WidgetStyle(backgroundColor){
    override fun toString(): String {
        return "TextStyle(backgroundColor='$backgroundColor', fontSize=$fontSize)"
    }
}

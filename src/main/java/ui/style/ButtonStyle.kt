/*
 * Widget style for buttons that adds a font size to the inherited background color.
 */
package ui.style

class ButtonStyle(backgroundColor:String,val fontSize:Int) :WidgetStyle(backgroundColor){
    override fun toString(): String {
        return "ButtonStyle(fontSize=$fontSize, backgroundColor=$backgroundColor)"
    }
}

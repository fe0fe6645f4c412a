/*
 * Plain value holders for style properties. Each overrides toString to list its fields. None
 * overrides equals, so two instances with the same values are still unequal.
 */
package properties

/** The in-app view engine's style properties; sizes in dp, colours as ARGB ints. */
class Spacing(val left: Double, val right: Double, val top: Double, val bottom: Double) {
    override fun toString() = "Spacing(left=$left, right=$right, top=$top, bottom=$bottom)"
}

class Color(val argb: Int) {
    /**
     * Prints the colour in hex without padding, so 0x0000FF00 prints as #ff00.
     */
    override fun toString() = "Color(#${Integer.toHexString(argb)})"
}

/**
 * color may be null, and toString then prints color=null.
 */
class Border(val color: Color?, val radius: Double, val width: Double) {
    override fun toString() = "Border(color=$color, radius=$radius, width=$width)"
}

/**
 * Either field may be null, and toString prints null for it.
 */
class Background(val color: Color?, val content: String?) {
    override fun toString() = "Background(color=$color, content=$content)"
}

class Font(val name: String, val size: Int, val color: Color) {
    override fun toString() = "Font(name=$name, size=$size, color=$color)"
}

/** Android animation resources the view enters and leaves with; -1 for none. */
class Animation(val entrance: Int, val exit: Int) {
    override fun toString() = "Animation(entrance=$entrance, exit=$exit)"
}

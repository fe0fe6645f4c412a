/*
 * toString gives, for example, ViewDimension(width=1080, height=1920).
 */
package model

/** A view's width and height in pixels. */
class ViewDimension(val width: Int, val height: Int) {
    override fun toString(): String = "ViewDimension(width=$width, height=$height)"
}

/*
 * Holds the deceleration exponent shared by the fling model and animation, computed once as a
 * ratio of two natural logarithms.
 */
package scroll.fling

import kotlin.math.ln

object FlingConstants {
    val deceleration = (ln(0.78) / ln(0.9)).toFloat()
}

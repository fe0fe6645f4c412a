/*
 * Reads the platform's default scroll friction once, on first access to the object.
 */
package scroll.fling

import android.view.ViewConfiguration

object ScrollConfig {

    val friction = ViewConfiguration.getScrollFriction()
}

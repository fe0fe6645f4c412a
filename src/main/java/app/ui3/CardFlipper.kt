/*
 * Flips between two views like a card. The visible view turns edge-on around its vertical axis and
 * is hidden, then the other view is shown and turns in from the opposite edge. A full flip takes
 * twice durationMs, and isFront changes only when the first half ends.
 */
package app.ui3

import android.view.View

class CardFlipper(
    val frontView: View,
    val backView: View,
    val durationMs: Long = 220L
) {
    var isFront = true

    fun rotateOut(current: View, next: View) {
        // Scaling 8000 by density (22000 px at density 2.75) keeps the perspective mild while the
        // views turn.
        val cameraDistance = 8000 * current.context.resources.displayMetrics.density
        current.cameraDistance = cameraDistance
        next.cameraDistance = cameraDistance

        current.animate()
            .rotationY(-90f)
            .setDuration(durationMs)
            .withEndAction {
                current.visibility = View.GONE
                next.visibility = View.VISIBLE
                next.rotationY = 90f
                next.animate().rotationY(0f).setDuration(durationMs).start()
                isFront = !isFront
            }
    }

    fun rotateIn(current: View, next: View) {
        val cameraDistance = 8000 * current.context.resources.displayMetrics.density
        current.cameraDistance = cameraDistance
        next.cameraDistance = cameraDistance

        current.animate()
            .rotationY(90f)
            .setDuration(durationMs)
            .withEndAction {
                current.visibility = View.GONE
                next.visibility = View.VISIBLE
                next.rotationY = -90f
                next.animate().rotationY(0f).setDuration(durationMs).start()
                isFront = !isFront
            }
    }
}

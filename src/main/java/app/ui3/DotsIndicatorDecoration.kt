/*
 * Draws a page indicator over a horizontal RecyclerView. getItemOffsets reserves a strip under
 * each item, and onDrawOver paints one gray dot per adapter item in that strip, then marks the
 * current position in green. While the list scrolls, the green mark is split between the first
 * visible item's dot and the next one, in step with how far that item has scrolled out. Drawing
 * throws unless the list has an adapter and a LinearLayoutManager.
 */
package app.ui3

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import alraro.esaad.ae.esaad_alraro.R
import androidx.core.content.ContextCompat

class DotsIndicatorDecoration(context: Context) : RecyclerView.ItemDecoration() {

    companion object {
        /**
         * Taken from system resources rather than from the passed context.
         */
        val density = Resources.getSystem().displayMetrics.density
    }

    val activeColor = ContextCompat.getColor(context, R.color.color_green_008755)
    val inactiveColor = ContextCompat.getColor(context, R.color.color_gray_eeeeee)

    val bottomInset = (36 * density).toInt()

    /**
     * Each dot is a 1dp line drawn with an 8dp round-capped stroke, so it shows as a round dot
     * about 9dp wide. Dots start 13dp apart.
     */
    val dotSize = 1 * density
    val dotSpacing = 12 * density

    val interpolator = AccelerateDecelerateInterpolator()

    val paint = Paint().apply {
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 8 * density
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = bottomInset
    }

    override fun onDrawOver(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val adapter = parent.adapter!!
        val itemCount = adapter.itemCount


        val totalLength = dotSize * itemCount
        val activeDotLength = dotSize
        // Clamped at zero so an empty adapter gives zero width rather than a negative one. With 3
        // items at density 1 the width is 3 + 24 = 27 px, so on a 360 px list the first dot starts
        // at 166.5.
        val totalSpacing = dotSpacing * (itemCount - 1).coerceAtLeast(0)
        val indicatorTotalWidth = totalLength + totalSpacing
        val indicatorStartX = (parent.width - indicatorTotalWidth) / 2F
        val indicatorPosY = parent.height - bottomInset / 2F


        paint.color = inactiveColor
        val itemWidth = dotSize + dotSpacing
        (0 until itemCount).forEach { i ->
            val start = indicatorStartX + i * itemWidth
            c.drawLine(start, indicatorPosY, start + dotSize, indicatorPosY, paint)
        }

        val lm = parent.layoutManager as LinearLayoutManager?


        val firstVisibleView = lm!!.findFirstVisibleItemPosition()
        if (firstVisibleView == -1) { return }
        val firstVisibleChild = lm.findViewByPosition(firstVisibleView)!!
        val firstVisibleOffset = firstVisibleChild.left
        val firstVisibleItemWidth = firstVisibleChild.width
        // A first item scrolled 90 px left on a 360 px width gives 0.25, which the interpolator
        // eases to about 0.15.
        val firstVisibleOffsetPercent = firstVisibleOffset * -1 / firstVisibleItemWidth.toFloat()
        val progress = interpolator.getInterpolation(firstVisibleOffsetPercent)

        // Draw active state
        paint.color = activeColor
        if (progress == 0.0F) {
            // Draw without transformation.
            val activeStart = indicatorStartX + firstVisibleView * itemWidth
            c.drawLine(
                activeStart,
                indicatorPosY,
                activeStart + dotSize,
                indicatorPosY,
                paint
            )
        } else {
            // Offset active circle with transformation.
            val activeStart = indicatorStartX + firstVisibleView * itemWidth
            // The current dot loses progress × dotSize from its start while the next dot gains the
            // same length, so the green mark slides across. The last item has no next dot to grow.
            val width = dotSize * progress
            c.drawLine(
                activeStart + width,
                indicatorPosY,
                activeStart + activeDotLength,
                indicatorPosY,
                paint
            )
            if (firstVisibleView < itemCount - 1) {
                c.drawLine(
                    activeStart + itemWidth,
                    indicatorPosY,
                    activeStart + itemWidth + width,
                    indicatorPosY,
                    paint
                )
            }
        }
    }

}

/*
 * Sets each child's offsets from its adapter position. Children in the first and last rows get
 * startSpacing or nothing on their outer side. Inner sides get half of itemSpacing, so two
 * neighbours together make one gap.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for the home lists: [edgeSpacing] across the list (top and bottom of a horizontal row),
 * [itemSpacing] between items, [startSpacing] before the first and after the last item when
 * [includeEdge] is set. In a grid, items of one row of [spanCount] columns get the row spacing.
 */
class SpacingItemDecoration(
    private val edgeSpacing: Int,
    private val itemSpacing: Int,
    private val startSpacing: Int,
    private val spanCount: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A child with no adapter position, such as one being removed, is left with outRect as
        // given.
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        val layoutManager = parent.layoutManager
        // Worked example: in a grid with spanCount 2 and 6 items, positions 0 and 1 count as
        // first. Positions 4 and 5 count as last, because 4 >= 6 - 2.
        val step = if (layoutManager is GridLayoutManager) spanCount else 1
        val first = position < step
        val last = position >= count - step
        // Two neighbours add up their halves: itemSpacing 16 gives 8 + 8, and an odd 15 gives 7 +
        // 7.
        val before = if (first) (if (includeEdge) startSpacing else 0) else itemSpacing / 2
        val after = if (last) (if (includeEdge) startSpacing else 0) else itemSpacing / 2
        // GridLayoutManager extends LinearLayoutManager, so a horizontal grid also takes the
        // horizontal branch.
        val horizontal = layoutManager is LinearLayoutManager && layoutManager.orientation == RecyclerView.HORIZONTAL
        val rtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
        if (horizontal) {
            // In right-to-left layout the first item sits on the right, so the before and after
            // sides swap.
            outRect.set(if (rtl) after else before, edgeSpacing, if (rtl) before else after, edgeSpacing)
        } else {
            outRect.set(edgeSpacing, before, edgeSpacing, after)
        }
    }
}

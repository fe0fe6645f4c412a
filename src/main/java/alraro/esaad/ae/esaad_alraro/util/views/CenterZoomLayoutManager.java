/*
 * A linear layout manager that, on each scroll, scales every child by how far its centre lies from
 * the centre of the list along the scroll axis.
 */
package alraro.esaad.ae.esaad_alraro.util.views;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CenterZoomLayoutManager extends LinearLayoutManager {
    protected CenterZoomLayoutManager() {
        super(null);
    }

    // Shrinks each child down to 85% the further it is from the horizontal centre.
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getOrientation() == HORIZONTAL) {
            // Scrolls first, so the scale uses post-scroll child positions, and the distance
            // actually scrolled is returned.
            int orientation = super.scrollHorizontallyBy(dx, recycler, state);
            float midPoint = getWidth() / 2.f;
            float midPointMax = midPoint * 0.9f;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                float childMidPoint = (getDecoratedRight(child) + getDecoratedLeft(child)) / 2.f;
                // Distance is capped at 90% of half the width. For example, with a width of 1000,
                // midPoint is 500 and midPointMax is 450. A child centred at 275 is 225 away and
                // gets zoom 1 - 0.15 × 225/450 = 0.925. A child 450 or more away gets 0.85.
                float onScreen = Math.min(midPointMax, Math.abs(midPoint - childMidPoint));
                float zoom = 1.f + ((0.85f - 1.f) * onScreen / midPointMax);
                child.setScaleX(zoom);
                child.setScaleY(zoom);
            }
            return orientation;
        }
        // A horizontal scroll request on a vertical list reports no movement.
        return 0;
    }

    // Shrinks each child down to 85% the further it is from the vertical centre.
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getOrientation() == VERTICAL) {
            int orientation = super.scrollVerticallyBy(dy, recycler, state);
            float midPoint = getHeight() / 2.f;
            float midPointMax = midPoint * 0.9f;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                float childMidPoint = (getDecoratedBottom(child) + getDecoratedTop(child)) / 2.f;
                float onScreen = Math.min(midPointMax, Math.abs(midPoint - childMidPoint));
                // Same linear mapping as the horizontal case, using height.
                float zoom = 1.f + ((0.85f - 1.f) * onScreen / midPointMax);
                child.setScaleX(zoom);
                child.setScaleY(zoom);
            }
            return orientation;
        }

        // A vertical scroll request on a horizontal list reports no movement.
        return 0;
    }
}

/*
 * A swipe-to-refresh layout that stops taking over a touch gesture once the finger has moved
 * sideways from its down point by more than the system touch slop. Horizontal moves then reach the
 * children.
 */
package alraro.esaad.ae.esaad_alraro.util.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CustomSwipeToRefresh extends SwipeRefreshLayout {
    private float downX;
    private int touchSlop;

    public CustomSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stores the X of the down event as the reference for later moves.
                downX = MotionEvent.obtain(ev).getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, with a slop of 16 px, a move 20 px sideways returns false, so the
                // layout does not intercept.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    return false;
                }
        }

        return super.onInterceptTouchEvent(ev);
    }

}

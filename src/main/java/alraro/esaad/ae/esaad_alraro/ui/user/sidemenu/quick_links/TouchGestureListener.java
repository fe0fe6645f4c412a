/*
 * onTouch hands every event to a GestureDetector. Its fling callback compares the fling's overall
 * movement on each axis and calls one of four empty hooks, which a subclass overrides.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.quick_links;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** Turns flings on a view into swipes up, down, left or right, whichever way the fling mostly went. */
public class TouchGestureListener implements View.OnTouchListener {

    private final GestureDetector detector;

    public TouchGestureListener(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is needed: onTouch returns this result, and false here
                // would stop the view from getting the rest of the gesture, so no fling would
                // come.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                float dx = end.getX() - start.getX(), dy = end.getY() - start.getY();
                // E.g. dx -120 and dy 40: the horizontal axis wins and dx is negative, so the
                // swipe is left. A tie goes vertical, and a positive dy (down the screen) means
                // bottom.
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (dx > 0) onSwipeRight(); else onSwipeLeft();
                } else {
                    if (dy > 0) onSwipeBottom(); else onSwipeTop();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    public void onSwipeTop() {
    }

    public void onSwipeBottom() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }
}

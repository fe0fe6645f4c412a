// Stand-in for com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar (the range seek bar
// library, not served by the registries here): a track from 0 to 100 with two thumbs that a touch
// drags (the nearer one), the setters the app calls, and the selected values as Longs.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends View {

    /**
     * The range is fixed at 0 to 100 in this stub; the library's can be changed with setMinValue
     * and setMaxValue.
     */
    private static final float MAX = 100f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minStart = 0f, maxStart = MAX, selectedMin = 0f, selectedMax = MAX;
    private OnRangeSeekbarChangeListener listener;

    /**
     * The attrs are ignored in this stub, while the library reads its range, colours and thumb
     * settings from them.
     */
    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrystalRangeSeekbar setMinStartValue(float value) {
        minStart = value;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float value) {
        maxStart = value;
        return this;
    }

    /** Moves the thumbs to the start values and tells the listener. */
    public void apply() {
        selectedMin = Math.max(0f, Math.min(minStart, maxStart));
        selectedMax = Math.min(MAX, Math.max(minStart, maxStart));
        changed();
    }

    public Number getSelectedMinValue() {
        return (long) selectedMin;
    }

    public Number getSelectedMaxValue() {
        return (long) selectedMax;
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
    }

    private void changed() {
        invalidate();
        if (listener != null) listener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
    }

    private float radius() {
        return getHeight() / 2f;
    }

    private float xOf(float value) {
        return radius() + (getWidth() - 2 * radius()) * value / MAX;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() <= 2 * radius()) return false;
        float value = Math.max(0f, Math.min(MAX, (event.getX() - radius()) * MAX / (getWidth() - 2 * radius())));
        if (Math.abs(value - selectedMin) <= Math.abs(value - selectedMax)) selectedMin = Math.min(value, selectedMax);
        else selectedMax = Math.max(value, selectedMin);
        changed();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(getHeight() / 6f);
        paint.setColor(0xFFBDBDBD);
        canvas.drawLine(xOf(0), y, xOf(MAX), y, paint);
        paint.setColor(0xFF1B7A43);
        canvas.drawLine(xOf(selectedMin), y, xOf(selectedMax), y, paint);
        canvas.drawCircle(xOf(selectedMin), y, radius() * 0.8f, paint);
        canvas.drawCircle(xOf(selectedMax), y, radius() * 0.8f, paint);
    }
}

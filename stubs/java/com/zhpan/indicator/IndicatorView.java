// Stand-in for com.zhpan.indicator.IndicatorView (the page-indicator library, not served by the
// registries here): a plain row of dots that follows a ViewPager, with the setters the app calls.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class IndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int normalColor = 0xFFD9D9D9;
    private int checkedColor = 0xFF008755;
    private float normalWidth = 16f;
    private float checkedWidth = 16f;
    private float gap = 8f;
    private int pageSize;
    private int currentPosition;

    public IndicatorView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        invalidate();
    }

    public void setSliderWidth(float normalWidth, float checkedWidth) {
        this.normalWidth = normalWidth;
        this.checkedWidth = checkedWidth;
        requestLayout();
    }

    public void setSliderGap(float gap) {
        this.gap = gap;
        requestLayout();
    }

    /** Only plain circles that jump to the current page are drawn; the mode and style are kept. */
    public void setSlideMode(int slideMode) { }

    /**
     * The style is ignored and dots are always circles, where the library draws the chosen circle,
     * dash or round-rectangle style.
     */
    public void setIndicatorStyle(int indicatorStyle) { }

    /** Takes the page count from the pager's adapter (set it first) and follows page changes. */
    public void setupWithViewPager(ViewPager pager) {
        pageSize = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        currentPosition = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = pageSize == 0 ? 0 : (pageSize - 1) * (normalWidth + gap) + checkedWidth;
        float height = Math.max(normalWidth, checkedWidth);
        setMeasuredDimension(resolveSize((int) Math.ceil(width) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) Math.ceil(height) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getPaddingLeft();
        float cy = getHeight() / 2f;
        for (int i = 0; i < pageSize; i++) {
            boolean checked = i == currentPosition;
            float w = checked ? checkedWidth : normalWidth;
            paint.setColor(checked ? checkedColor : normalColor);
            canvas.drawCircle(x + w / 2f, cy, w / 2f, paint);
            x += w + gap;
        }
    }
}

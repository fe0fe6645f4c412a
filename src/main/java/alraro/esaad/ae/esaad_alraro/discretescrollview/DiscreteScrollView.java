/*
 * Extends RecyclerView with a horizontal LinearLayoutManager and a PagerSnapHelper, so a drag or
 * fling ends with the nearest item centred. A scroll listener rescales the visible children on
 * every scroll step. When scrolling stops, it finds the child nearest the centre and passes its
 * holder and adapter position to every listener. Layout passes and setItemTransformer rescale too,
 * so items look right before any scroll, and both scaling and centring use distanceFromCentre
 * along the current orientation.
 */
package alraro.esaad.ae.esaad_alraro.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import alraro.esaad.ae.esaad_alraro.discretescrollview.transform.ScaleTransformer;

/**
 * A carousel: a list that snaps one item to its centre, tells its listeners which item is centred
 * once it rests, and lets a transformer scale the items by their distance from the centre.
 */
public class DiscreteScrollView extends RecyclerView {

    private final LinearLayoutManager layoutManager;
    private final List<OnItemChangedListener<ViewHolder>> listeners = new ArrayList<>();
    private ScaleTransformer transformer;
    private int transitionTimeMillis = 150;

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, HORIZONTAL, false);
        setLayoutManager(layoutManager);
        // Snapping is what puts one item at the centre when a gesture ends; the idle callback
        // below then reports it.
        new PagerSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                transformItems();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Reporting only at idle means a fling past several items calls the listeners
                // once, for the item it rests on.
                if (newState == SCROLL_STATE_IDLE) notifyCurrentItem();
            }
        });
    }

    public void setOrientation(alraro.esaad.ae.esaad_alraro.discretescrollview.Orientation orientation) {
        layoutManager.setOrientation(orientation.value);
    }

    @SuppressWarnings("unchecked")
    public void addOnItemChangedListener(OnItemChangedListener<? extends ViewHolder> listener) {
        listeners.add((OnItemChangedListener<ViewHolder>) listener);
    }

    public void setItemTransitionTimeMillis(int millis) {
        transitionTimeMillis = millis;
    }

    public void setItemTransformer(ScaleTransformer transformer) {
        this.transformer = transformer;
        transformItems();
    }

    public void scrollToItem(int position) {
        scrollToPosition(position);
        // scrollToPosition jumps without a scroll state change, so no idle callback comes; posting
        // waits for the next layout so the new children exist when the centred one is chosen.
        post(this::notifyCurrentItem);
    }

    /** Scrolls to the item, taking the item transition time. */
    @Override
    public void smoothScrollToPosition(int position) {
        // Each timed segment of the scroll takes transitionTimeMillis whatever its distance dx.
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int calculateTimeForScrolling(int dx) {
                return transitionTimeMillis;
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        transformItems();
    }

    private float distanceFromCentre(View child) {
        boolean horizontal = layoutManager.getOrientation() == HORIZONTAL;
        float centre = horizontal ? getWidth() / 2f : getHeight() / 2f;
        float childCentre = horizontal ? (child.getLeft() + child.getRight()) / 2f : (child.getTop() + child.getBottom()) / 2f;
        float size = horizontal ? child.getWidth() : child.getHeight();
        // Example: list width 1000, child spanning 500 to 900 gives centre 500, child centre 700,
        // size 400, result 0.5; children on the start side are negative. A zero-size child counts
        // as 0, avoiding a division by zero.
        return size == 0 ? 0 : (childCentre - centre) / size;
    }

    private void transformItems() {
        if (transformer == null) return;
        for (int i = 0; i < getChildCount(); i++) transformer.transformItem(getChildAt(i), distanceFromCentre(getChildAt(i)));
    }

    private void notifyCurrentItem() {
        View centred = null;
        for (int i = 0; i < getChildCount(); i++) {
            // Strict less-than keeps the earlier child on a tie; with no children nothing is
            // reported.
            if (centred == null || Math.abs(distanceFromCentre(getChildAt(i))) < Math.abs(distanceFromCentre(centred))) centred = getChildAt(i);
        }
        if (centred == null) return;
        ViewHolder holder = getChildViewHolder(centred);
        // getAdapterPosition can be NO_POSITION (-1) while adapter changes are pending; listeners
        // run in the order added, and one added twice runs twice.
        for (OnItemChangedListener<ViewHolder> listener : listeners) listener.onItemChanged(holder, holder.getAdapterPosition());
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onItemChanged(T viewHolder, int adapterPosition);
    }
}

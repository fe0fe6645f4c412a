/*
 * Maps each direction to the RecyclerView constant that DiscreteScrollView.setOrientation passes
 * to its LinearLayoutManager.
 */
package alraro.esaad.ae.esaad_alraro.discretescrollview;

import androidx.recyclerview.widget.RecyclerView;

/** The direction a DiscreteScrollView scrolls in. */
public enum Orientation {
    HORIZONTAL(RecyclerView.HORIZONTAL), VERTICAL(RecyclerView.VERTICAL);

    final int value;

    Orientation(int value) {
        this.value = value;
    }
}

/*
 * Looks up each view the home fragment uses in its inflated layout and stores it in the fragment's
 * fields, then clears those fields again on unbind. The constructor must run once against the
 * fragment's root view before any of these fields are read. unbind releases the view references
 * and may be called only once per binding object.
 */
package alraro.esaad.ae.esaad_alraro.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.util.views.CustomSwipeToRefresh;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

public class NewHomeFragment_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the fragment; it is set to null on unbind, which marks this
     * binding as used up.
     */
    private NewHomeFragment target;

    /**
     * source must be the fragment's inflated root view, because every id below is searched for
     * inside it.
     */
    public NewHomeFragment_ViewBinding(NewHomeFragment target, View source) {
        this.target = target;

        // Each lookup is required: if the id is missing from source or the view found has another
        // class, findRequiredViewAsType throws and uses the quoted field name in its message, so a
        // layout change fails here rather than as a later null field.
        target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", CustomSwipeToRefresh.class);
        target.ll_new_viewAll = Utils.findRequiredViewAsType(source, R.id.ll_new_viewall, "field 'll_new_viewAll'", LinearLayout.class);
        target.ll_featured_viewAll = Utils.findRequiredViewAsType(source, R.id.ll_featured_viewall, "field 'll_featured_viewAll'", LinearLayout.class);
        target.tv_new_deals_count = Utils.findRequiredViewAsType(source, R.id.tv_new_deals_count, "field 'tv_new_deals_count'", CustomTextView.class);
        target.tv_featured_deals_count = Utils.findRequiredViewAsType(source, R.id.tv_featured_deals_count, "field 'tv_featured_deals_count'", CustomTextView.class);
        target.newDealsRv = Utils.findRequiredViewAsType(source, R.id.new_deals_rv, "field 'newDealsRv'", RecyclerView.class);
        target.featuredDealsRv = Utils.findRequiredViewAsType(source, R.id.featured_deals_rv, "field 'featuredDealsRv'", RecyclerView.class);
        target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
        target.no_internet_main = Utils.findRequiredViewAsType(source, R.id.no_internet_main, "field 'no_internet_main'", RelativeLayout.class);
        target.btn_refresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btn_refresh'", Button.class);
        target.happiness_floating_button = Utils.findRequiredViewAsType(source, R.id.happiness_floating_button, "field 'happiness_floating_button'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        NewHomeFragment target = this.target;
        // A second call finds target already null and throws, so each binding can be unbound at
        // most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the destroyed views be freed while the fragment object itself
        // lives on.
        target.swipeContainer = null;
        target.ll_new_viewAll = null;
        target.ll_featured_viewAll = null;
        target.tv_new_deals_count = null;
        target.tv_featured_deals_count = null;
        target.newDealsRv = null;
        target.featuredDealsRv = null;
        target.ll_container = null;
        target.no_internet_main = null;
        target.btn_refresh = null;
        target.happiness_floating_button = null;
    }
}

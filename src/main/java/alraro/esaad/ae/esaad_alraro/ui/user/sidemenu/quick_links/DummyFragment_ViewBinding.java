/*
 * Connects eight views in a layout to the matching package-private fields of a DummyFragment and
 * later releases them. The constructor keeps the fragment as target and resolves each field by
 * resource ID with a required, typed lookup. A missing or mistyped view therefore throws during
 * construction, and fields assigned before it stay set. unbind releases the target first and then
 * nulls every field; a second call throws IllegalStateException because target is already null.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.quick_links;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.discretescrollview.DiscreteScrollView;
import alraro.esaad.ae.esaad_alraro.util.views.CustomSwipeToRefresh;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

public class DummyFragment_ViewBinding implements Unbinder
{
    /**
     * Non-null from construction until the first unbind; this is what makes unbind single-use.
     */
    private DummyFragment target;

    public DummyFragment_ViewBinding(DummyFragment target, View source)
    {
        this.target = target;

        target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", CustomSwipeToRefresh.class);
        target.discreteBannerDeals = Utils.findRequiredViewAsType(source, R.id.discreteBannerDeals, "field 'discreteBannerDeals'", DiscreteScrollView.class);
        // The resource IDs here are all lowercase (ll_new_viewall, ll_featured_viewall) while the
        // fields use camel case, so renaming either side means changing this line too.
        target.ll_new_viewAll = Utils.findRequiredViewAsType(source, R.id.ll_new_viewall, "field 'll_new_viewAll'", LinearLayout.class);
        target.ll_featured_viewAll = Utils.findRequiredViewAsType(source, R.id.ll_featured_viewall, "field 'll_featured_viewAll'", LinearLayout.class);
        target.tv_new_deals_count = Utils.findRequiredViewAsType(source, R.id.tv_new_deals_count, "field 'tv_new_deals_count'", CustomTextView.class);
        target.tv_featured_deals_count = Utils.findRequiredViewAsType(source, R.id.tv_featured_deals_count, "field 'tv_featured_deals_count'", CustomTextView.class);
        target.newDealsRv = Utils.findRequiredViewAsType(source, R.id.new_deals_rv, "field 'newDealsRv'", RecyclerView.class);
        target.featuredDealsRv = Utils.findRequiredViewAsType(source, R.id.featured_deals_rv, "field 'featuredDealsRv'", RecyclerView.class);
    }

    @Override
    public void unbind()
    {
        // Copying to a local lets the fields be nulled after this.target has already been
        // released.
        DummyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeContainer = null;
        target.discreteBannerDeals = null;
        target.ll_new_viewAll = null;
        target.ll_featured_viewAll = null;
        target.tv_new_deals_count = null;
        target.tv_featured_deals_count = null;
        target.newDealsRv = null;
        target.featuredDealsRv = null;
    }
}

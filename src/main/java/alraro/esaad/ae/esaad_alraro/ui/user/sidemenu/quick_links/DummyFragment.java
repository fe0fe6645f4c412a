/*
 * Declares a fragment's view fields: a swipe-to-refresh container, a banner scroller, two "view
 * all" rows, two count labels and two recycler views. DummyFragment_ViewBinding assigns all of
 * them and clears them in unbind, and this class never reads them itself.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.quick_links;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import alraro.esaad.ae.esaad_alraro.base.BaseFragment;
import alraro.esaad.ae.esaad_alraro.discretescrollview.DiscreteScrollView;
import alraro.esaad.ae.esaad_alraro.util.views.CustomSwipeToRefresh;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

public class DummyFragment extends BaseFragment {

    CustomSwipeToRefresh swipeContainer;
    DiscreteScrollView discreteBannerDeals;
    LinearLayout ll_new_viewAll;
    LinearLayout ll_featured_viewAll;
    CustomTextView tv_new_deals_count;
    CustomTextView tv_featured_deals_count;
    RecyclerView newDealsRv;
    RecyclerView featuredDealsRv;

    @Override
    protected String getTitle() {
        throw new AbstractMethodError();
    }

    @Override
    protected int getLayoutId() {
        throw new AbstractMethodError();
    }

}

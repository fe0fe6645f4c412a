/*
 * Connects the dashboard fragment's view fields to views looked up by id under a given root, and
 * disconnects them later. The constructor fills each field with Utils.findRequiredViewAsType,
 * which throws when an id is absent or the view has another type; the quoted field name is used in
 * that error. unbind clears the stored target and then nulls every field, so the fragment keeps no
 * view references. Create the binding after the layout is inflated and call unbind once when those
 * views are discarded.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.dashboard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import alraro.esaad.ae.esaad_alraro.R;

public class DashboardFragment_ViewBinding implements Unbinder
{
    /**
     * Fragment whose fields are filled; it stays set until unbind, and null means the bindings
     * were already cleared.
     */
    private DashboardFragment target;

    /**
     * source must be the inflated root that contains all fifteen ids below, or the first missing
     * one throws.
     */
    public DashboardFragment_ViewBinding(DashboardFragment target,View source)
    {
        this.target = target;
        target.dashboardFragmentRL = Utils.findRequiredViewAsType(source, R.id.dashboardFragmentRL, "field 'dashboardFragmentRL'", RelativeLayout.class);
        target.no_internet_main = Utils.findRequiredViewAsType(source, R.id.no_internet_main, "field 'no_internet_main'", RelativeLayout.class);
        // The refresh button sits with the no-internet layout; this class binds it but attaches no
        // click handling.
        target.btn_refresh = Utils.findRequiredViewAsType(source,R.id.btn_refresh,"field 'btn_refresh'", Button.class);
        target.scroll_view_dashboard = Utils.findRequiredViewAsType(source, R.id.scroll_view_dashboard, "field 'scroll_view_dashboard'",NestedScrollView.class);
        target.rv_dashboard_deals = Utils.findRequiredViewAsType(source,R.id.rv_dashboard_deals,"field 'rv_dashboard_deals'", RecyclerView.class);
        target.tv_noDataFound = Utils.findRequiredViewAsType(source, R.id.tv_noDataFound, "field 'tv_noDataFound'",TextView.class);
        target.tv_total_saved = Utils.findRequiredViewAsType(source,R.id.tv_total_saved,"field 'tv_total_saved'",TextView.class);
        target.tv_total_availed = Utils.findRequiredViewAsType(source,R.id.tv_total_availed, "field 'tv_total_availed'",TextView.class);
        target.tv_saved_title = Utils.findRequiredViewAsType(source, R.id.tv_saved_title, "field 'tv_saved_title'",TextView.class);
        target.tv_availed_title = Utils.findRequiredViewAsType(source, R.id.tv_availed_title, "field 'tv_availed_title'",TextView.class);
        target.dashboard_title = Utils.findRequiredViewAsType(source, R.id.dashboard_title, "field 'dashboard_title'",TextView.class);
        target.iv_total_saved = Utils.findRequiredViewAsType(source,R.id.iv_total_saved, "field 'iv_total_saved'", ImageView.class);
        // The TabLayout and the two cards are bound like the other views; their use is up to the
        // fragment.
        target.tl_dashboard = Utils.findRequiredViewAsType(source, R.id.tl_dashboard, "field 'tl_dashboard'", TabLayout.class);
        target.crd_TotalDealSold = Utils.findRequiredViewAsType(source, R.id.crd_TotalDealSold, "field 'crd_TotalDealSold'", CardView.class);
        target.crd_TotalDealSales = Utils.findRequiredViewAsType(source, R.id.crd_TotalDealSales, "field 'crd_TotalDealSales'", CardView.class);

    }

    @Override
    public void unbind()
    {
        // Copy to a local so the field can be cleared first while the fragment's views are still
        // reachable for nulling.
        DashboardFragment target = this.target;
        // A second unbind throws instead of doing nothing, so callers must pair each binding with
        // exactly one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields means any later unbind sees the cleared state even
        // if a step below fails.
        this.target = null;
        target.dashboardFragmentRL = null;
        target.no_internet_main = null;
        target.btn_refresh = null;
        target.scroll_view_dashboard = null;
        target.rv_dashboard_deals = null;
        target.tv_noDataFound = null;
        target.tv_total_saved = null;
        target.tv_total_availed = null;
        target.tv_saved_title = null;
        target.tv_availed_title = null;
        target.dashboard_title = null;
        target.iv_total_saved = null;
        target.tl_dashboard = null;
        target.crd_TotalDealSold = null;
        target.crd_TotalDealSales = null;
    }
}

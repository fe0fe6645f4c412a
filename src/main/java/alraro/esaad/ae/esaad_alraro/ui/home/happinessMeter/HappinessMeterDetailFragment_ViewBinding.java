/*
 * Links the fragment's seven view fields to views in its layout and clears them on unbind. The
 * constructor must run before onViewCreated, which reads img_selected_meter, tv_meter_status, the
 * three RecyclerViews and the submit button. Each lookup throws if an id is missing or its view
 * has another class.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

public class HappinessMeterDetailFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; null after unbind.
     */
    private HappinessMeterDetailFragment target;

    public HappinessMeterDetailFragment_ViewBinding(HappinessMeterDetailFragment happinessMeterDetailFragment, View view) {
        this.target = happinessMeterDetailFragment;
        happinessMeterDetailFragment.nested_scroll = Utils.findRequiredViewAsType(view, R.id.nested_scroll, "field 'nested_scroll'", NestedScrollView.class);
        happinessMeterDetailFragment.img_selected_meter = Utils.findRequiredViewAsType(view, R.id.img_selected_meter, "field 'img_selected_meter'", ImageView.class);
        // tv_meter_status is cast to the app's CustomTextView, so the layout must use that class
        // for this id.
        happinessMeterDetailFragment.tv_meter_status = Utils.findRequiredViewAsType(view, R.id.tv_meter_status, "field 'tv_meter_status'", CustomTextView.class);
        happinessMeterDetailFragment.recyclerViewEase = Utils.findRequiredViewAsType(view, R.id.recyclerViewEase, "field 'recyclerViewEase'", RecyclerView.class);
        happinessMeterDetailFragment.recyclerViewClarity = Utils.findRequiredViewAsType(view, R.id.recyclerViewClarity, "field 'recyclerViewClarity'", RecyclerView.class);
        happinessMeterDetailFragment.recyclerViewTechnical = Utils.findRequiredViewAsType(view, R.id.recyclerViewTechnical, "field 'recyclerViewTechnical'", RecyclerView.class);
        happinessMeterDetailFragment.btn_submit_happiness = Utils.findRequiredViewAsType(view, R.id.btn_submit_happiness, "field 'btn_submit_happiness'", Button.class);
    }

    /**
     * Clears target first, then each field, so the fragment keeps no views after unbinding. A
     * second call sees a null target and throws.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
        HappinessMeterDetailFragment happinessMeterDetailFragment = this.target;
        if (happinessMeterDetailFragment != null) {
            this.target = null;
            happinessMeterDetailFragment.nested_scroll = null;
            happinessMeterDetailFragment.img_selected_meter = null;
            happinessMeterDetailFragment.tv_meter_status = null;
            happinessMeterDetailFragment.recyclerViewEase = null;
            happinessMeterDetailFragment.recyclerViewClarity = null;
            happinessMeterDetailFragment.recyclerViewTechnical = null;
            happinessMeterDetailFragment.btn_submit_happiness = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

/*
 * Shows the partner facilities screen and, depending on the app language, hides one view from each
 * pair of gold and silver percentage views.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.partners;

import android.os.Bundle;
import android.view.View;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.base.BaseFragment;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

public class PartnersFacilitiesFragment extends BaseFragment {

    /**
     * Filled by PartnersFacilitiesFragment_ViewBinding. Each tier has a start view and an end
     * view.
     */
    CustomTextView gold_perc_start;
    CustomTextView gold_perc_end;
    CustomTextView silver_perc_start;
    CustomTextView silver_perc_end;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_partner_facilities;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.side_partner));
        hidePercentages();
    }

    private void hidePercentages() {
        // The comparison ignores case, so "ar" or "AR" hides the end views; any other language,
        // such as "en", hides the start views instead.
        if(BaseApplication.localeHelper.getLanguage().equalsIgnoreCase("ar")) {
            gold_perc_end.setVisibility(View.GONE);
            silver_perc_end.setVisibility(View.GONE);
        } else {
            gold_perc_start.setVisibility(View.GONE);
            silver_perc_start.setVisibility(View.GONE);
        }
    }


    @Override
    protected String getTitle() {
        // Fixed English text, while onViewCreated sets the title from R.string.side_partner.
        return "Partner Facilities";
    }
}

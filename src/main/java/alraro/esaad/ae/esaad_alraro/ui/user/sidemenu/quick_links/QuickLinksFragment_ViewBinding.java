/*
 * Resolves the seven CardView fields of a QuickLinksFragment from a root view by resource ID and
 * releases them again. Each lookup is required and typed, so construction throws if the layout
 * lacks one of these IDs or holds a non-CardView under it. unbind drops the target reference and
 * nulls all seven fields; a second call throws IllegalStateException.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.quick_links;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;

public class QuickLinksFragment_ViewBinding implements Unbinder
{
    private QuickLinksFragment target;

    public QuickLinksFragment_ViewBinding(QuickLinksFragment target, View source)
    {
        this.target = target;
        target.cardAboutUs = Utils.findRequiredViewAsType(source, R.id.card_about_us, "field 'cardAboutUs'", CardView.class);
        target.cardContactUs = Utils.findRequiredViewAsType(source, R.id.card_contact_us, "field 'cardContactUs'", CardView.class);
        target.cardPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.card_privacy_policy, "field 'cardPrivacyPolicy'", CardView.class);
        target.cardTermsCondition = Utils.findRequiredViewAsType(source, R.id.card_terms_condition, "field 'cardTermsCondition'", CardView.class);
        target.cardUserGuide = Utils.findRequiredViewAsType(source, R.id.card_user_guide, "field 'cardUserGuide'", CardView.class);
        target.cardPartner = Utils.findRequiredViewAsType(source, R.id.card_partner, "field 'cardPartner'", CardView.class);
        // These IDs must match the layout returned by QuickLinksFragment.getLayoutId, because
        // onViewCreated attaches listeners to every one of these fields.
        target.card_success_stories = Utils.findRequiredViewAsType(source, R.id.card_success_stories, "field 'card_success_stories'", CardView.class);
    }

    @Override
    public void unbind()
    {
        QuickLinksFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardAboutUs = null;
        target.cardContactUs = null;
        target.cardPrivacyPolicy = null;
        target.cardTermsCondition = null;
        target.cardUserGuide = null;
        target.cardPartner = null;
        target.card_success_stories = null;
    }
}

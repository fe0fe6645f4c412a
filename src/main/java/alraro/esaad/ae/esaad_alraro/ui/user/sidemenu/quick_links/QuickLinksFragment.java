/*
 * Presents seven cards that each open a detail screen. After the base view setup and the toolbar
 * title, onViewCreated attaches a click listener to every card. Each listener builds an Intent
 * with a Bundle holding one boolean extra set to true. Six cards start SecondDetailActivity with
 * the keys ABOUT, CONTACT_US, PRIVACY, TERMS, PARTNER_PRIVILEGES and SUCCESS_STORIES, so the key
 * is all that tells those launches apart. The user guide card starts UserGuideActivity with
 * USER_GUIDE. The card fields must already be bound when onViewCreated runs, or setOnClickListener
 * throws a NullPointerException.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.quick_links;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.base.BaseFragment;
import alraro.esaad.ae.esaad_alraro.ui.activities.SecondDetailActivity;

public class QuickLinksFragment extends BaseFragment
{

    /**
     * Assigned by QuickLinksFragment_ViewBinding; each card is tied to exactly one extra key in
     * onViewCreated.
     */
    CardView cardAboutUs;
    CardView cardContactUs;
    CardView cardPrivacyPolicy;
    CardView cardTermsCondition;
    CardView cardUserGuide;
    CardView cardPartner;
    CardView card_success_stories;

    @Override
    protected String getTitle()
    {
        return "Quick Links";
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_quick_links;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        BaseApplication.localeHelper.getLanguage();
        setToolbarTitle(getString(R.string.quick_link_title));
        if (userPreferences.getUser() != null)
            userPreferences.getUser();

        // requireActivity throws IllegalStateException if the fragment is detached when the click
        // arrives, instead of passing a null context to the Intent.
        cardAboutUs.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(requireActivity(), SecondDetailActivity.class);
                Bundle args = new Bundle();
                args.putBoolean("ABOUT", true);
                intent.putExtras(args);
                startActivity(intent);

            }
        });
        cardContactUs.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(requireActivity(), SecondDetailActivity.class);
                Bundle args = new Bundle();
                args.putBoolean("CONTACT_US", true);
                intent.putExtras(args);
                startActivity(intent);

            }
        });
        cardPrivacyPolicy.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(requireActivity(), SecondDetailActivity.class);
                Bundle args = new Bundle();
                args.putBoolean("PRIVACY", true);
                intent.putExtras(args);
                startActivity(intent);
            }
        });
        cardTermsCondition.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(requireActivity(), SecondDetailActivity.class);
                Bundle args = new Bundle();
                args.putBoolean("TERMS", true);
                intent.putExtras(args);
                startActivity(intent);
            }
        });
        // USER_GUIDE set to true makes UserGuideActivity set fromQuickLinks. Finishing or skipping
        // the guide then just closes it and returns here, rather than starting NavBarActivity in a
        // cleared task.
        cardUserGuide.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(requireActivity(), UserGuideActivity.class);
                Bundle args = new Bundle();
                args.putBoolean("USER_GUIDE", true);
                intent.putExtras(args);
                startActivity(intent);
            }
        });
        cardPartner.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), SecondDetailActivity.class);
                Bundle args = new Bundle();
                args.putBoolean("PARTNER_PRIVILEGES", true);
                intent.putExtras(args);
                startActivity(intent);
            }
        });

        card_success_stories.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(requireActivity(), SecondDetailActivity.class);
                Bundle args = new Bundle();
                args.putBoolean("SUCCESS_STORIES", true);
                intent.putExtras(args);
                startActivity(intent);
            }
        });

    }

}

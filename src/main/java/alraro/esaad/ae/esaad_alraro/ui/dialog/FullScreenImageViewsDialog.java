/*
 * Shows a list of image strings in a full-screen dialog, one per ViewPager page, with a row of
 * bullet dots marking the current page. show() stores the list in the static imageList and in the
 * arguments, and onCreate copies the argument list back into imageList before the views exist.
 * onCreateView inflates and binds the views. onViewCreated then builds the pager adapter, mirrors
 * the pager for Arabic, draws the dots for page 0 and attaches the adapter and page listener. Each
 * later page change redraws the dots, onStart stretches the window to the whole screen, and the
 * close view dismisses the dialog.
 */
package alraro.esaad.ae.esaad_alraro.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.ui.deal.subCategoryDeal.ImagePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FullScreenImageViewsDialog extends DialogFragment implements View.OnClickListener {

    View closeFullScreen;
    ViewPager containerImages;
    LinearLayout layoutDots;
    private ImagePagerAdapter imageAdapter;
    /**
     * Shared by every instance; the adapter and updateDots both read it, and updateDots calls
     * size() on it, so it must hold a list by the time onViewCreated runs.
     */
    static List<String> imageList;
    /**
     * Replaced with a new array on every updateDots call, one TextView per image.
     */
    private TextView[] dotViews;


    /**
     * The list is kept in a static field, so it is shared by every instance and is the one the
     * last call supplied; a copy is also kept in the fragment arguments, so it is saved with the
     * fragment and restored from there in onCreate.
     */
    public static FullScreenImageViewsDialog show(FragmentManager fragmentManager, List<String> data) {
        FullScreenImageViewsDialog dialogPickAction = new FullScreenImageViewsDialog();
        imageList = data;
        Bundle args = new Bundle();
        args.putStringArrayList("image_list", data == null ? null : new ArrayList<>(data));
        dialogPickAction.setArguments(args);
        dialogPickAction.show(fragmentManager, "example_dialog");
        return dialogPickAction;
    }

    /**
     * Only onPageSelected does work: it redraws the dots with the newly selected page highlighted.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int i) {
            updateDots(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Clears the dot row and rebuilds it: one white bullet per image at text size 35, then
     * recolours the bullet at position. For example, three images and position 1 give three
     * bullets with the second in side_background. Position must be below the list size.
     */
    private void updateDots(int position) {
        dotViews = new TextView[imageList.size()];
        getResources().getIntArray(R.array.array_dot_active);
        getResources().getIntArray(R.array.array_dot_inactive);
        layoutDots.removeAllViews();
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i] = new TextView(getContext());
            dotViews[i].setText(Html.fromHtml("&#8226;"));
            dotViews[i].setTextSize(35);
            dotViews[i].setTextColor(getResources().getColor(R.color.colorwhite));
            layoutDots.addView(dotViews[i]);
        }

        // With an empty list no bullets exist, so the highlight is skipped instead of indexing
        // into an empty array.
        if (dotViews.length > 0)
            dotViews[position].setTextColor(getResources().getColor(R.color.side_background));
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() returns null when the fragment is not being shown as a dialog, so the window
        // is touched only when one exists.
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The dialog window exists by onStart, so match-parent on both axes here makes the
            // dialog cover the whole screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setWindowAnimations(R.style.AppTheme_Slide);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        // attachToRoot is false because the DialogFragment places the returned view in the dialog
        // itself.
        View root = layoutInflater.inflate(R.layout.dialog_full_image, viewGroup, false);
        // Fills closeFullScreen, containerImages and layoutDots through the binding class;
        // onViewCreated uses all three.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the static imageList, which show() set or onCreate restored from the arguments.
        imageAdapter = new ImagePagerAdapter(requireContext(), imageList);

        BaseApplication.localeHelper.getLanguage();
        // Mirror the pager for the Arabic locale
        if (BaseApplication.localeHelper.getLanguage().equalsIgnoreCase("ar")) {
            // Flips the pager around its vertical axis so its left-to-right order reads right to
            // left.
            containerImages.setRotationY(180);
        }

        closeFullScreen.setOnClickListener(this);
        // The page listener is added only after this, so no page-selected event arrives for page 0
        // and its dots are drawn directly.
        containerImages.setCurrentItem(0);
        updateDots(0);
        containerImages.setAdapter(imageAdapter);
        containerImages.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the static list only when the arguments hold one; otherwise the list set by
        // show() stays in place.
        if (getArguments() != null && getArguments().getStringArrayList("image_list") != null) {
            imageList = getArguments().getStringArrayList("image_list");
        }
        int style = R.style.AppTheme_FullScreenDialog;
        // Style 0 is DialogFragment.STYLE_NORMAL, combined with the full-screen theme.
        setStyle(0, style);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close_full_screen) {
            dismiss();
        }
    }

}

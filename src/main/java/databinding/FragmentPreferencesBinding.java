/*
 * View binding for the preferences screen. Here the constructor, not bind, resolves every view,
 * using this class's own id lookup. The top bar's five views live in the nested TopBar. TopBar
 * searches only inside the topBar view, so its lookups cannot pick up a view with the same id
 * elsewhere in the layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of fragment_preferences: the top bar, the language, the country of residence (groupData, with the
 * notification switches, for a signed-in member) and biometric sign in.
 */
public final class FragmentPreferencesBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TopBar topBar;
    public final TextView tvLanguageTitle;
    public final TextView tvLanguage;
    public final Group groupData;
    public final TextView tvPreferredTitle;
    public final ShapeableImageView ivFlag;
    public final TextView tvPreferredLocation;
    public final CompoundButton swtNotification;
    public final CompoundButton swtEmail;
    public final TextView tvBiometric;
    public final CompoundButton swtBiometric;

    /** The top bar's views: back, title, search, location and menu. */
    public static final class TopBar {
        public final ImageView ivBack;
        public final TextView tvTitle;
        public final ImageView ivSearch;
        public final ImageView ivLocation;
        public final ImageView ivMenu;

        /**
         * rootView must be a ConstraintLayout. Because find's cast is unchecked, a wrong type
         * throws ClassCastException here at the call rather than inside find.
         */
        TopBar(ConstraintLayout rootView) {
            ivBack = find(rootView, R.id.ivBack);
            tvTitle = find(rootView, R.id.tvTitle);
            ivSearch = find(rootView, R.id.ivSearch);
            ivLocation = find(rootView, R.id.ivLocation);
            ivMenu = find(rootView, R.id.ivMenu);
        }
    }

    /**
     * Lookups run in field order, and the top bar comes first. The first missing id throws, and no
     * binding is returned.
     */
    private FragmentPreferencesBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.topBar = new TopBar(find(rootView, R.id.topBar));
        this.tvLanguageTitle = find(rootView, R.id.tvLanguageTitle);
        this.tvLanguage = find(rootView, R.id.tvLanguage);
        this.groupData = find(rootView, R.id.groupData);
        this.tvPreferredTitle = find(rootView, R.id.tvPreferredTitle);
        this.ivFlag = find(rootView, R.id.ivFlag);
        this.tvPreferredLocation = find(rootView, R.id.tvPreferredLocation);
        this.swtNotification = find(rootView, R.id.swtNotification);
        this.swtEmail = find(rootView, R.id.swtEmail);
        this.tvBiometric = find(rootView, R.id.tvBiometric);
        this.swtBiometric = find(rootView, R.id.swtBiometric);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentPreferencesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent may be null only when attachToParent is false. The root is attached before the
        // constructor's lookups run.
        View root = inflater.inflate(R.layout.fragment_preferences, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPreferencesBinding bind(View rootView) {
        // Only casts the root; every lookup and failure happens in the constructor.
        return new FragmentPreferencesBinding((LinearLayout) rootView);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View rootView, int id) {
        // findChildViewById searches below each child of rootView in child order and returns the
        // first match. It never matches rootView itself, and it returns null when rootView is not
        // a ViewGroup. The cast is erased, so a wrong type fails where the result is assigned.
        T view = (T) ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // This is the only failure path for an absent view. getResourceName is used only to
            // build the message.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}

/*
 * Inflates fragment_contact_us and binds its views into final fields, including the top bar as a
 * nested TopBar built from the view at topBar. Unlike the other bindings, it exposes bind, so an
 * already inflated view can be wrapped, and a one-argument inflate with no parent. groupData is a
 * ConstraintLayout Group, so changing its visibility shows or hides together all the guest fields
 * it references.
 */
package alraro.esaad.ae.esaad_alraro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of fragment_contact_us: the top bar, the topic list, the guest's name, email and mobile
 * (groupData), subject, description and the send button.
 */
public final class FragmentContactUsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TopBar topBar;
    public final AutoCompleteTextView acType;
    public final EditText etName;
    public final EditText etEmail;
    public final EditText etMobile;
    public final Group groupData;
    public final EditText etSubject;
    public final EditText etDescription;
    public final Button btnSend;

    /** The top bar's views: back, title, search, location and menu. */
    public static final class TopBar implements ViewBinding {
        private final ConstraintLayout rootView;
        public final ImageView ivBack;
        public final TextView tvTitle;
        public final ImageView ivSearch;
        public final ImageView ivLocation;
        public final ImageView ivMenu;

        /**
         * Each lookup searches below the bar's root, so its ids resolve inside the bar.
         */
        private TopBar(ConstraintLayout rootView) {
            this.rootView = rootView;
            this.ivBack = find(rootView, R.id.ivBack);
            this.tvTitle = find(rootView, R.id.tvTitle);
            this.ivSearch = find(rootView, R.id.ivSearch);
            this.ivLocation = find(rootView, R.id.ivLocation);
            this.ivMenu = find(rootView, R.id.ivMenu);
        }

        @Override
        public ConstraintLayout getRoot() {
            return rootView;
        }
    }

    private FragmentContactUsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // find's result is inferred as a ConstraintLayout here, so a different root type for
        // topBar throws a ClassCastException at this call.
        this.topBar = new TopBar(find(rootView, R.id.topBar));
        this.acType = find(rootView, R.id.acType);
        this.etName = find(rootView, R.id.etName);
        this.etEmail = find(rootView, R.id.etEmail);
        this.etMobile = find(rootView, R.id.etMobile);
        this.groupData = find(rootView, R.id.groupData);
        this.etSubject = find(rootView, R.id.etSubject);
        this.etDescription = find(rootView, R.id.etDescription);
        this.btnSend = find(rootView, R.id.btnSend);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A convenience form: with no parent, the root gets no layout params from a parent and is
     * never attached.
     */
    public static FragmentContactUsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached, attaches only when asked (parent must then be non-null), and goes through
     * bind like any view passed in from outside.
     */
    public static FragmentContactUsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_contact_us, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Casts to LinearLayout, so the view must be this layout's root; the lookups then run and
     * throw on the first missing id.
     */
    public static FragmentContactUsBinding bind(View rootView) {
        return new FragmentContactUsBinding((LinearLayout) rootView);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        T view = (T) ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}

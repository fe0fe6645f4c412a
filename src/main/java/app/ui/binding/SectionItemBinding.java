/*
 * Binds an already inflated empty-state block, one instance per included copy, by finding its
 * picture, message and button under the given root. Each lookup goes through find, which fails at
 * once rather than leaving a final field null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of include_redemption_empty (included twice in fragment_redemption_history_list): a picture, a
 * message and a button.
 */
public final class SectionItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView imageView;
    public final TextView messageText;
    public final Button btnExplore;

    private SectionItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.imageView = find(rootView, R.id.imageView);
        this.messageText = find(rootView, R.id.messageText);
        this.btnExplore = find(rootView, R.id.btnExplore);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SectionItemBinding bind(View rootView) {
        return new SectionItemBinding((LinearLayout) rootView);
    }

    /**
     * Searches the root's children for the id and throws a NullPointerException carrying the id's
     * resource name when nothing matches. The unchecked cast relies on the caller to assign the
     * result to the view's real type; a wrong type surfaces as a ClassCastException at that
     * assignment. It is package-visible, so other bindings in this package can call it.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View rootView, int id) {
        T view = (T) ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}

/*
 * Wraps a news card that is already inflated. bind finds the banner, date, description and title
 * under the given view and builds the binding, and the public constructor accepts the four views
 * directly. There is no inflate method here, so the caller inflates item_home_news.
 */
package app.ui.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding for item_home_news: a news card with banner, date, title and description.
 */
public final class NewsItemBinding implements ViewBinding {
    public final CardView root;
    public final ShapeableImageView ivBanner;
    public final MaterialTextView tvDate;
    public final MaterialTextView tvDescription;
    public final MaterialTextView tvTitle;

    public NewsItemBinding(CardView root, ShapeableImageView ivBanner, MaterialTextView tvDate, MaterialTextView tvDescription, MaterialTextView tvTitle) {
        this.root = root;
        this.ivBanner = ivBanner;
        this.tvDate = tvDate;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** The first required view missing from the layout throws, naming its id. */
    public static NewsItemBinding bind(View view) {
        // id tracks the view being looked up, and breaking out of missingId leaves it at the
        // failing id; with ivBanner and tvDate present but tvDescription absent, the message names
        // tvDescription and tvTitle is never searched.
        int id;
        missingId: {
            id = R.id.ivBanner;
            ShapeableImageView ivBanner = ViewBindings.findChildViewById(view, id);
            if (ivBanner == null) break missingId;
            id = R.id.tvDate;
            MaterialTextView tvDate = ViewBindings.findChildViewById(view, id);
            if (tvDate == null) break missingId;
            id = R.id.tvDescription;
            MaterialTextView tvDescription = ViewBindings.findChildViewById(view, id);
            if (tvDescription == null) break missingId;
            id = R.id.tvTitle;
            MaterialTextView tvTitle = ViewBindings.findChildViewById(view, id);
            if (tvTitle == null) break missingId;
            // Reached only when all four lookups return non-null; the CardView cast comes last,
            // after the children are found.
            return new NewsItemBinding((CardView) view, ivBanner, tvDate, tvDescription, tvTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

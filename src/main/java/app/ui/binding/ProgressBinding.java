/*
 * Inflates or wraps the progress layout and exposes its icon, progress indicator and message text.
 * inflate creates the view with no parent and delegates to bind, which looks up the three children
 * by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import alraro.esaad.ae.esaad_alraro.R;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

/**
 * The snackbar's own view (layout progress): icon, message and the bar that fills while it shows.
 */
public final class ProgressBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final LinearProgressIndicator progressBar;
    public final ImageView ivIcon;
    public final MaterialTextView tvMessage;

    /**
     * Parameters arrive as image, indicator, text while the fields are declared indicator first;
     * the constructor maps stateImage to ivIcon and stateText to tvMessage.
     */
    public ProgressBinding(ConstraintLayout root, ImageView stateImage,
            LinearProgressIndicator progressBar, MaterialTextView stateText) {
        this.root = root;
        this.progressBar = progressBar;
        this.ivIcon = stateImage;
        this.tvMessage = stateText;
    }

    public static ProgressBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.progress, null, false));
    }

    public static ProgressBinding bind(View view) {
        // bind passes the lookups in the constructor's parameter order; findViewById returns null
        // for an absent id, and that null is stored as is.
        return new ProgressBinding((ConstraintLayout) view, view.findViewById(R.id.ivIcon),
                view.findViewById(R.id.progressBar), view.findViewById(R.id.tvMessage));
    }

    @Override
    public View getRoot() {
        return root;
    }
}

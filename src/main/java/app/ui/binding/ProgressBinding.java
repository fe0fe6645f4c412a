package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

/**
 * Only the root and the progress bar are kept, and the image and text passed to the constructor
 * are not stored.
 */
public final class ProgressBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final LinearProgressIndicator progressBar;

    public ProgressBinding(ConstraintLayout root, ImageView stateImage,
            LinearProgressIndicator progressBar, MaterialTextView stateText) {
        this.root = root;
        this.progressBar = progressBar;
    }

    @Override
    public View getRoot() {
        return root;
    }
}

/*
 * Pairs a ConstraintLayout root with one title text view, both passed in ready-made. getRoot
 * returns the root for the ViewBinding contract.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class TitleBinding2 implements ViewBinding {
    public final ConstraintLayout root;

    public final MaterialTextView title;

    public TitleBinding2(ConstraintLayout root, MaterialTextView title) {
        this.root = root;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return root;
    }
}

/*
 * Groups a PdfRendererView and a nested IncludeTopBarBinding under a ConstraintLayout root,
 * implementing the ViewBinding interface it imports. The constructor stores the three views as
 * given, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rajat.pdfviewer.PdfRendererView;

import b8.ViewBinding;
import jl.IncludeTopBarBinding;

public final class PdfViewerBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final IncludeTopBarBinding emptyState;

    public final PdfRendererView pdfView;

    public PdfViewerBinding(ConstraintLayout root, IncludeTopBarBinding emptyState, PdfRendererView pdfView) {
        this.root = root;
        this.emptyState = emptyState;
        this.pdfView = pdfView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}

/*
 * Groups a WebView and a nested IncludeTopBarBinding under a ConstraintLayout root. All three are
 * supplied through the constructor and stored unchanged, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import layouts.IncludeTopBarBinding;

public final class WebViewBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final IncludeTopBarBinding emptyState;

    public final WebView webView;

    public WebViewBinding(ConstraintLayout root, IncludeTopBarBinding emptyState, WebView webView) {
        this.root = root;
        this.emptyState = emptyState;
        this.webView = webView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}

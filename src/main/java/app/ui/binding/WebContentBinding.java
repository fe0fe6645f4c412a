/*
 * Holds the web page screen's WebView and an included top bar binding under a ConstraintLayout
 * root. bind builds it over an existing view tree, looking up the state include and the web view
 * by id.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import layouts.IncludeTopBarBinding;

import alraro.esaad.ae.esaad_alraro.R;

public final class WebContentBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final IncludeTopBarBinding state;
    public final WebView webView;

    public WebContentBinding(ConstraintLayout root, IncludeTopBarBinding state, WebView webView) {
        this.root = root;
        this.state = state;
        this.webView = webView;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** Over activity_web_view (the web page activity's layout). */
    public static WebContentBinding bind(View root) {
        // The state include is found first and wrapped by IncludeTopBarBinding.bind; the web view
        // comes from findViewById, which gives null for an absent id.
        return new WebContentBinding((ConstraintLayout) root, IncludeTopBarBinding.bind(root.findViewById(R.id.state)),
                root.findViewById(R.id.webView));
    }
}

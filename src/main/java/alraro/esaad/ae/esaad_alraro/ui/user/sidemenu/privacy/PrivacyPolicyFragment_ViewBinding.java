/*
 * Binds and releases the TextView of a PrivacyPolicyFragment. The constructor looks up
 * textViewHtml by ID in the given root view and throws if it is missing or of another type. unbind
 * nulls the field and can run only once; a second call throws IllegalStateException.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.privacy;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;

public class PrivacyPolicyFragment_ViewBinding implements Unbinder {
    private PrivacyPolicyFragment target;

    public PrivacyPolicyFragment_ViewBinding(PrivacyPolicyFragment target, View source) {
        this.target = target;
        target.textViewHtml = Utils.findRequiredViewAsType(source, R.id.textViewHtml, "field 'textViewHtml'", TextView.class);
    }

    @Override
    public void unbind() {
        PrivacyPolicyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewHtml = null;
    }
}

/*
 * Binds TermsConditionFragment's textViewHtml to the R.id.textViewHtml TextView in the given root
 * view, and clears that field on unbind.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.terms;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;

public class TermsConditionFragment_ViewBinding implements Unbinder {

  private TermsConditionFragment target;

  public TermsConditionFragment_ViewBinding(TermsConditionFragment target, View source) {
    this.target = target;
    target.textViewHtml = Utils.findRequiredViewAsType(source, R.id.textViewHtml, "field \'textViewHtml\'", TextView.class);
  }

  @Override
  public void unbind() {
    TermsConditionFragment target = this.target;
    // target is nulled after the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewHtml = null;
  }
}

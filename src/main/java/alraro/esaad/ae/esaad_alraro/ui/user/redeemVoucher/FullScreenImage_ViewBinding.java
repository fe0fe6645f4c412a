/*
 * Finds FullScreenImage's image view and edit text in the given root and stores them in its
 * fields, throwing if either id is missing or has the wrong type. unbind clears both fields and
 * throws if it is called a second time.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.redeemVoucher;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

public class FullScreenImage_ViewBinding implements Unbinder {
  private FullScreenImage target;

  public FullScreenImage_ViewBinding(FullScreenImage target, View source) {
    this.target = target;

    target.img_full_screen = Utils.findRequiredViewAsType(source, R.id.img_full_screen, "field 'img_full_screen'", ImageView.class);
    target.txt_edit = Utils.findRequiredViewAsType(source, R.id.txt_edit, "field 'txt_edit'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    FullScreenImage target = this.target;
    // target is set to null on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_full_screen = null;
    target.txt_edit = null;
  }
}

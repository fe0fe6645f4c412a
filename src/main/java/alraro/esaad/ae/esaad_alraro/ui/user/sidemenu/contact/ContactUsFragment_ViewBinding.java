/*
 * Binds the contact screen's list and its two image buttons into a ContactUsFragment's fields by
 * looking each one up by id in the given view. unbind sets those fields back to null, and it can
 * do so only once.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.contact;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;

public class ContactUsFragment_ViewBinding implements Unbinder {
  private ContactUsFragment target;

  public ContactUsFragment_ViewBinding(ContactUsFragment target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw with the quoted field name
    // in the message.
    target.rv_contactUs = Utils.findRequiredViewAsType(source, R.id.rv_contactUs, "field 'rv_contactUs'", RecyclerView.class);
    target.img_emergency = Utils.findRequiredViewAsType(source, R.id.img_emergency, "field 'img_emergency'", ImageButton.class);
    target.imgAllameer = Utils.findRequiredViewAsType(source, R.id.imgAllameer, "field 'imgAllameer'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ContactUsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_contactUs = null;
    target.img_emergency = null;
    target.imgAllameer = null;
  }
}

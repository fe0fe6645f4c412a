/*
 * Connects a contact row's views to a ContactUsAdapter.ViewHolder and releases them again: the
 * constructor looks up the name text, value text and icon by id in the row view and stores each in
 * the holder's field, and unbind sets those same fields back to null.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;

public class ContactUsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactUsAdapter.ViewHolder target;

  public ContactUsAdapter$ViewHolder_ViewBinding(ContactUsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.contactName = Utils.findRequiredViewAsType(source, R.id.contactName, "field 'contactName'", TextView.class);
    target.contactValue = Utils.findRequiredViewAsType(source, R.id.contactValue, "field 'contactValue'", TextView.class);
    target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ContactUsAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactName = null;
    target.contactValue = null;
    target.img_icon = null;
  }
}

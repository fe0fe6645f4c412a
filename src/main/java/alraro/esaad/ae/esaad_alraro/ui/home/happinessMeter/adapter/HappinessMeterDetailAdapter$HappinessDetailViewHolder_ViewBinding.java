/*
 * Connects the img_happiness field of a HappinessMeterDetailAdapter holder to the ImageView with
 * that id, and nulls it again on unbind. The target is cleared first, so a repeated unbind throws
 * IllegalStateException.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;

public class HappinessMeterDetailAdapter$HappinessDetailViewHolder_ViewBinding implements Unbinder {
  private HappinessMeterDetailAdapter.HappinessDetailViewHolder target;

  @UiThread
  public HappinessMeterDetailAdapter$HappinessDetailViewHolder_ViewBinding(
      HappinessMeterDetailAdapter.HappinessDetailViewHolder target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised if the view is missing or is not an
    // ImageView.
    target.img_happiness = Utils.findRequiredViewAsType(source, R.id.img_happiness, "field 'img_happiness'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HappinessMeterDetailAdapter.HappinessDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_happiness = null;
  }
}

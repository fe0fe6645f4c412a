/*
 * Connects the img_happiness field of a HappinessMeterTechnicalAdapter holder to the ImageView
 * with that id, and nulls it on unbind. Because the target reference is dropped first, a second
 * unbind throws IllegalStateException.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;

public class HappinessMeterTechnicalAdapter$HappinessDetailViewHolder_ViewBinding implements Unbinder {
  private HappinessMeterTechnicalAdapter.HappinessDetailViewHolder target;

  @UiThread
  public HappinessMeterTechnicalAdapter$HappinessDetailViewHolder_ViewBinding(
      HappinessMeterTechnicalAdapter.HappinessDetailViewHolder target, View source) {
    this.target = target;

    // The lookup raises an error naming img_happiness when the id is absent or the view is not an
    // ImageView.
    target.img_happiness = Utils.findRequiredViewAsType(source, R.id.img_happiness, "field 'img_happiness'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HappinessMeterTechnicalAdapter.HappinessDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_happiness = null;
  }
}

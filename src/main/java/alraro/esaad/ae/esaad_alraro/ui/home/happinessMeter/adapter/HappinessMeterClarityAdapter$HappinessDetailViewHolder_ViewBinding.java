/*
 * Connects the img_happiness field of a HappinessMeterClarityAdapter holder to the ImageView with
 * that id, and clears it on unbind. unbind nulls its target before the field, so calling it twice
 * throws IllegalStateException.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;

public class HappinessMeterClarityAdapter$HappinessDetailViewHolder_ViewBinding implements Unbinder {
  private HappinessMeterClarityAdapter.HappinessDetailViewHolder target;

  @UiThread
  public HappinessMeterClarityAdapter$HappinessDetailViewHolder_ViewBinding(
      HappinessMeterClarityAdapter.HappinessDetailViewHolder target, View source) {
    this.target = target;

    // The lookup fails with an error naming img_happiness if the id is missing or the view is not
    // an ImageView.
    target.img_happiness = Utils.findRequiredViewAsType(source, R.id.img_happiness, "field 'img_happiness'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HappinessMeterClarityAdapter.HappinessDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_happiness = null;
  }
}

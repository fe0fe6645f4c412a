/*
 * Connects the view fields of a HappinessMeterAdapter holder to the children of its item view, and
 * later releases them. The constructor looks up each view by id in the source layout and stores it
 * on the holder. unbind drops its own target reference before nulling the fields, so a second call
 * finds no target and throws IllegalStateException.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;

public class HappinessMeterAdapter$HappinessViewHolder_ViewBinding implements Unbinder {
  private HappinessMeterAdapter.HappinessViewHolder target;

  @UiThread
  public HappinessMeterAdapter$HappinessViewHolder_ViewBinding(HappinessMeterAdapter.HappinessViewHolder target,
      View source) {
    this.target = target;

    // The quoted text names the field in the error that the lookup raises when the id is absent or
    // the view is not of the requested class.
    target.card_meter = Utils.findRequiredViewAsType(source, R.id.card_meter, "field 'card_meter'", CardView.class);
    target.rl_meter = Utils.findRequiredViewAsType(source, R.id.rl_meter, "field 'rl_meter'", RelativeLayout.class);
    target.grey_overlay = Utils.findRequiredView(source, R.id.grey_overlay, "field 'grey_overlay'");
    target.img_happiness = Utils.findRequiredViewAsType(source, R.id.img_happiness, "field 'img_happiness'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HappinessMeterAdapter.HappinessViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card_meter = null;
    target.rl_meter = null;
    target.grey_overlay = null;
    target.img_happiness = null;
  }
}

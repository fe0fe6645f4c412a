/*
 * Binds the views of the user guide screen from a layout root into fields of UserGuideActivity,
 * and clears them again. The constructor looks up seven ids under source, each required to exist
 * and to be of the stated type, and stores each view in the matching field. unbind nulls the same
 * seven fields and drops its own reference. It works only once: a second call finds the reference
 * already null and throws.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.quick_links;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

public class UserGuideActivity_ViewBinding implements Unbinder {
  private UserGuideActivity target;

  public UserGuideActivity_ViewBinding(UserGuideActivity target, View source) {
    this.target = target;

    // The quoted field description is the text Butter Knife reports if this id is missing or has
    // another type, so a layout change that drops a view fails here rather than later.
    target.guide_skip = Utils.findRequiredViewAsType(source, R.id.guide_skip, "field 'guide_skip'", CustomTextView.class);
    target.lottie_animation = Utils.findRequiredViewAsType(source, R.id.lottie_animation, "field 'lottie_animation'", LottieAnimationView.class);
    target.first_animation = Utils.findRequiredViewAsType(source, R.id.first_animation, "field 'first_animation'", ImageView.class);
    target.second_animation = Utils.findRequiredViewAsType(source, R.id.second_animation, "field 'second_animation'", ImageView.class);
    target.third_animation = Utils.findRequiredViewAsType(source, R.id.third_animation, "field 'third_animation'", ImageView.class);
    target.fourth_animation = Utils.findRequiredViewAsType(source, R.id.fourth_animation, "field 'fourth_animation'", ImageView.class);
    target.guide_next = Utils.findRequiredViewAsType(source, R.id.guide_next, "field 'guide_next'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserGuideActivity target = this.target;
    // Reading and clearing this.target before the fields are nulled makes unbind one-shot; calling
    // it twice is treated as a caller error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guide_skip = null;
    target.lottie_animation = null;
    target.first_animation = null;
    target.second_animation = null;
    target.third_animation = null;
    target.fourth_animation = null;
    target.guide_next = null;
  }
}

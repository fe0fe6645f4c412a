/*
 * Fills LoginActivity's view fields from a source view in the constructor and nulls them in
 * unbind. Each lookup fails immediately if the layout lacks the id or holds a different view type.
 * The binding keeps the target only between construction and the first unbind.
 */
package alraro.esaad.ae.esaad_alraro.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

/**
 * Binds the login screen's views into the activity's fields (each id is the field's name), and
 * clears them again on unbind.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private LoginActivity target;

  /**
   * Every field is set during construction, so the activity's views are ready as soon as this
   * returns.
   */
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when the id is missing or the view is not of the given
    // class, naming the quoted field in the message.
    target.card_sign_in = Utils.findRequiredViewAsType(source, R.id.card_sign_in, "field 'card_sign_in'", CardView.class);
    target.card_sign_up = Utils.findRequiredViewAsType(source, R.id.card_sign_up, "field 'card_sign_up'", CardView.class);
    target.sign_in_container = Utils.findRequiredViewAsType(source, R.id.sign_in_container, "field 'sign_in_container'", RelativeLayout.class);
    target.sign_up_container = Utils.findRequiredViewAsType(source, R.id.sign_up_container, "field 'sign_up_container'", RelativeLayout.class);
    target.txtSignIn = Utils.findRequiredViewAsType(source, R.id.txtSignIn, "field 'txtSignIn'", CustomTextView.class);
    target.txtSignUp = Utils.findRequiredViewAsType(source, R.id.txtSignUp, "field 'txtSignUp'", CustomTextView.class);
    target.tv_forgot = Utils.findRequiredViewAsType(source, R.id.tv_forgot, "field 'tv_forgot'", CustomTextView.class);
    target.ll_touch_id = Utils.findRequiredViewAsType(source, R.id.ll_touch_id, "field 'll_touch_id'", LinearLayout.class);
    target.sign_up_employee = Utils.findRequiredViewAsType(source, R.id.sign_up_employee, "field 'sign_up_employee'", LinearLayout.class);
    target.sign_up_retailer = Utils.findRequiredViewAsType(source, R.id.sign_up_retailer, "field 'sign_up_retailer'", LinearLayout.class);
    // ll_guest is bound as a CustomTextView and tv_select as a Button, so the layout's views with
    // those ids must be of exactly those types.
    target.ll_guest = Utils.findRequiredViewAsType(source, R.id.ll_guest, "field 'll_guest'", CustomTextView.class);
    target.img_fingerprint = Utils.findRequiredViewAsType(source, R.id.img_fingerprint, "field 'img_fingerprint'", ImageView.class);
    target.pass_eye1 = Utils.findRequiredViewAsType(source, R.id.pass_eye1, "field 'pass_eye1'", ImageView.class);
    target.editTextUsername = Utils.findRequiredViewAsType(source, R.id.editTextUsername, "field 'editTextUsername'", TextInputEditText.class);
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'editTextPassword'", TextInputEditText.class);
    target.email_container = Utils.findRequiredViewAsType(source, R.id.email_container, "field 'email_container'", TextInputLayout.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", Button.class);
    target.txt_touch_id = Utils.findRequiredViewAsType(source, R.id.txt_touch_id, "field 'txt_touch_id'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    // Nulling every field drops the activity's references to the views, so they are not kept after
    // unbind.
    target.card_sign_in = null;
    target.card_sign_up = null;
    target.sign_in_container = null;
    target.sign_up_container = null;
    target.txtSignIn = null;
    target.txtSignUp = null;
    target.tv_forgot = null;
    target.ll_touch_id = null;
    target.sign_up_employee = null;
    target.sign_up_retailer = null;
    target.ll_guest = null;
    target.img_fingerprint = null;
    target.pass_eye1 = null;
    target.editTextUsername = null;
    target.editTextPassword = null;
    target.email_container = null;
    target.tv_select = null;
    target.txt_touch_id = null;
  }
}

/*
 * Fills the fragment's view fields from the inflated layout and routes clicks on the next button
 * to onButtonClick. Each lookup fails at construction if the id is absent or its view has another
 * type. unbind clears the fields and the listener, and it can succeed only once.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

public class HappinessMeterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private HappinessMeterFragment target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View nextButton;

  public HappinessMeterFragment_ViewBinding(final HappinessMeterFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the view is missing or of the wrong
    // type.
    target.recyclerViewEase = Utils.findRequiredViewAsType(source, R.id.recyclerViewEase, "field 'recyclerViewEase'", RecyclerView.class);
    target.recyclerViewClarity = Utils.findRequiredViewAsType(source, R.id.recyclerViewClarity, "field 'recyclerViewClarity'", RecyclerView.class);
    target.recyclerViewTechnical = Utils.findRequiredViewAsType(source, R.id.recyclerViewTechnical, "field 'recyclerViewTechnical'", RecyclerView.class);
    target.btn_submit_happiness = Utils.findRequiredViewAsType(source, R.id.btn_submit_happiness, "field 'btn_submit_happiness'", Button.class);
    target.tv_meter_status = Utils.findRequiredViewAsType(source, R.id.tv_meter_status, "field 'tv_meter_status'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onButtonClick'");
    nextButton = view;
    // The debouncing listener ignores clicks that follow one another too quickly, so one quick
    // double tap calls onButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HappinessMeterFragment target = this.target;
    // A second call to unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewEase = null;
    target.recyclerViewClarity = null;
    target.recyclerViewTechnical = null;
    target.btn_submit_happiness = null;
    target.tv_meter_status = null;

    // Detaching the listener stops the button from holding a reference to the fragment.
    nextButton.setOnClickListener(null);
    nextButton = null;
  }
}

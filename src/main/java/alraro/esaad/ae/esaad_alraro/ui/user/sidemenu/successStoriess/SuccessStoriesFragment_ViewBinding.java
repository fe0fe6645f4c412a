/*
 * Binds the RecyclerView with id recyclerViewSuccess into SuccessStoriesFragment's field and
 * clears it again. unbind works once: a second call finds its reference cleared and throws. The
 * field must be bound before onViewCreated configures the list.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.successStoriess;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;

public class SuccessStoriesFragment_ViewBinding implements Unbinder {
  private SuccessStoriesFragment target;

  public SuccessStoriesFragment_ViewBinding(SuccessStoriesFragment target, View source) {
    this.target = target;

    target.recyclerViewSuccess = Utils.findRequiredViewAsType(source, R.id.recyclerViewSuccess, "field 'recyclerViewSuccess'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SuccessStoriesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewSuccess = null;
  }
}

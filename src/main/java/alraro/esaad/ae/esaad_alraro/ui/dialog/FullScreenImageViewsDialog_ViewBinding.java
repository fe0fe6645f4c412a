/*
 * Connects the image dialog to its inflated layout. The constructor looks up the close view, the
 * pager and the dot container by id and stores them in the dialog's fields; findRequiredView and
 * findRequiredViewAsType throw when an id is missing, using the field description in the message.
 * unbind clears the same three fields and can run once per binding.
 */
package alraro.esaad.ae.esaad_alraro.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;

public class FullScreenImageViewsDialog_ViewBinding implements Unbinder {
    private FullScreenImageViewsDialog target;

    public FullScreenImageViewsDialog_ViewBinding(FullScreenImageViewsDialog target, View source) {
        this.target = target;

        target.closeFullScreen = Utils.findRequiredView(source, R.id.close_full_screen, "field 'closeFullScreen'");
        target.containerImages = Utils.findRequiredViewAsType(source, R.id.containerImages, "field 'containerImages'", ViewPager.class);
        target.layoutDots = Utils.findRequiredViewAsType(source, R.id.layoutDots, "field 'layoutDots'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FullScreenImageViewsDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind call fails the null check above.
        this.target = null;

        target.closeFullScreen = null;
        target.containerImages = null;
        target.layoutDots = null;
    }
}

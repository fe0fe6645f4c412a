/*
 * Gives typed access to the notification-permission sheet: inflate builds the layout, adds it only
 * when asked, and passes its root to bind, which looks up the allow and later views by id.
 */
package alraro.esaad.ae.esaad_alraro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of layout sheet_notification_permission: the button that asks for the notification permission and the one that leaves it for later.
 */
public final class SheetNotificationPermissionBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView btnAllow;
    /**
     * Keeps the lower-case l of the layout id btnlater that bind looks up.
     */
    public final TextView btnlater;

    private SheetNotificationPermissionBinding(LinearLayout root, TextView btnAllow, TextView btnlater) {
        this.root = root;
        this.btnAllow = btnAllow;
        this.btnlater = btnlater;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static SheetNotificationPermissionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SheetNotificationPermissionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sheet_notification_permission, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static SheetNotificationPermissionBinding bind(View view) {
        // The root must be a LinearLayout or the cast throws ClassCastException; the two buttons
        // only need to be TextViews or subclasses.
        return new SheetNotificationPermissionBinding((LinearLayout) view, view.findViewById(R.id.btnAllow),
                view.findViewById(R.id.btnlater));
    }
}

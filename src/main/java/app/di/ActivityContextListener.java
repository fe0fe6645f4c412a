/*
 * Injects a HiltBaseActivity once, when its context first becomes available. It asks the
 * activity's component for an ActivityInjector and calls inject() on it.
 */
package app.di;

import android.content.Context;

import alraro.esaad.ae.esaad_alraro.MainActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ActivityContextListener implements OnContextAvailableListener {
    public final HiltBaseActivity activity;

    public ActivityContextListener(HiltBaseActivity hiltBaseActivity) {
        this.activity = hiltBaseActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HiltBaseActivity hiltBaseActivity = this.activity;
        // The injected flag turns later context callbacks into no-ops, so inject() runs at most
        // once per activity instance.
        if (hiltBaseActivity.injected) {
            return;
        }
        hiltBaseActivity.injected = true;
        ActivityInjector activityInjector = (ActivityInjector) hiltBaseActivity.generatedComponent();
        // The activity must be a MainActivity; for any other subclass this cast throws
        // ClassCastException before inject() is reached.
        MainActivity mainActivity = (MainActivity) hiltBaseActivity;
        activityInjector.inject();
    }
}

/*
 * Reads the carousel transition time from a private preferences file; init must run first, because
 * prefs stays null until then and the getters would throw.
 */
package alraro.esaad.ae.esaad_alraro.discretescrollview;

import android.content.Context;
import android.content.SharedPreferences;

/** The carousels' item transition time, kept in the preferences (150 ms until changed). */
public class DiscreteScrollViewConfig {

    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("discrete_scroll_view", Context.MODE_PRIVATE);
    }

    public static int getTransitionTime() {
        // Nothing here writes this key, so the value changes only if other code stores it.
        return prefs.getInt("transition_time", 150);
    }

    public static int getItemTransitionTimeMillis() {
        return getTransitionTime();
    }
}

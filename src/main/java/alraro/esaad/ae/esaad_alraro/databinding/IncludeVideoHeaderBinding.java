/*
 * Wraps an already inflated, included header view: bind casts it to a ViewGroup and looks up its
 * PlayerView by id, with no inflate because the outer layout creates it.
 */
package alraro.esaad.ae.esaad_alraro.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import alraro.esaad.ae.esaad_alraro.R;

/** The included video header (layout include_video_header): its player view. */
public final class IncludeVideoHeaderBinding implements ViewBinding {
    public final ViewGroup root;
    public final PlayerView exoPlayer;

    public IncludeVideoHeaderBinding(ViewGroup root, PlayerView exoPlayer) {
        this.root = root;
        this.exoPlayer = exoPlayer;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * view is the include's root as the outer binding found it by id.
     */
    public static IncludeVideoHeaderBinding bind(View view) {
        return new IncludeVideoHeaderBinding((ViewGroup) view, view.findViewById(R.id.exoPlayer));
    }
}

/*
 * Gives typed access to the splash layout's root frame and its PlayerView; inflate builds the tree
 * and passes it to bind, which looks the player up by id.
 */
package alraro.esaad.ae.esaad_alraro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of layout fragment_splash: the intro video's player.
 */
public final class FragmentSplashBinding implements ViewBinding {
    public final FrameLayout root;
    public final PlayerView exoPlayer;

    private FragmentSplashBinding(FrameLayout root, PlayerView exoPlayer) {
        this.root = root;
        this.exoPlayer = exoPlayer;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static FragmentSplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, then adds the root only when attachToParent is true, so it
        // is never added twice.
        View root = inflater.inflate(R.layout.fragment_splash, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentSplashBinding bind(View view) {
        // The root must be a FrameLayout; if the layout has no exoPlayer id the field is null.
        return new FragmentSplashBinding((FrameLayout) view, view.findViewById(R.id.exoPlayer));
    }
}

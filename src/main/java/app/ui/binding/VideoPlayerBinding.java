/*
 * Inflates the video_player layout and binds its PlayerView under a ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import alraro.esaad.ae.esaad_alraro.R;

public final class VideoPlayerBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final PlayerView player;

    public VideoPlayerBinding(ConstraintLayout root, PlayerView player) {
        this.root = root;
        this.player = player;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** Over video_player (the video screen's layout). */
    public static VideoPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.video_player, parent, false);
        // Attaching after inflation keeps the returned view the layout root. parent must be
        // non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        // findViewById returns null when the player id is absent, and that null is stored without
        // a check.
        return new VideoPlayerBinding((ConstraintLayout) root, root.findViewById(R.id.player));
    }
}

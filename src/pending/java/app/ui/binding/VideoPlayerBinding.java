package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import b8.ViewBinding;

/**
 * Holds a ConstraintLayout root with a Media3 PlayerView.
 */
public final class VideoPlayerBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final PlayerView player;

    /**
     * The player view must be a child of root.
     */
    public VideoPlayerBinding(ConstraintLayout root, PlayerView player) {
        this.root = root;
        this.player = player;
    }

    @Override
    public View getRoot() {
        return root;
    }
}

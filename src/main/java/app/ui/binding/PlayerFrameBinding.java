/*
 * Pairs a FrameLayout root with the media3 PlayerView inside it. Both come in through the
 * constructor, and getRoot returns the frame for the ViewBinding contract.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.media3.ui.PlayerView;

import androidx.viewbinding.ViewBinding;

public final class PlayerFrameBinding implements ViewBinding {
    public final FrameLayout root;

    public final PlayerView player;

    public PlayerFrameBinding(FrameLayout root, PlayerView player) {
        this.root = root;
        this.player = player;
    }

    @Override
    public View getRoot() {
        return root;
    }
}

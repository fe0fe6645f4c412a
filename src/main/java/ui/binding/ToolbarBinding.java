/*
 * Binds a layout that must contain a PlayerView with the ID exoPlayer; bind looks it up and throws
 * a NullPointerException naming that ID when it is absent.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import alraro.esaad.ae.esaad_alraro.R;

import androidx.viewbinding.ViewBindings;

public final class ToolbarBinding implements ViewBinding {
  // 0: root is a FrameLayout, otherwise a ConstraintLayout
  public final int layoutType;

  public final ViewGroup root;

  public final View exoPlayer;

  public ToolbarBinding(int layoutType, View exoPlayer, ViewGroup rootView) {
    this.layoutType = layoutType;
    this.root = rootView;
    this.exoPlayer = exoPlayer;
  }

  public static ToolbarBinding bind(View rootView) {
    int id = R.id.exoPlayer;
    PlayerView exoPlayer = (PlayerView) ViewBindings.findChildViewById(rootView, id);
    if (exoPlayer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // bind always uses type 2 and casts the root to ConstraintLayout, so a root of another class
    // throws ClassCastException.
    return new ToolbarBinding(2, exoPlayer, (ConstraintLayout) rootView);
  }

  public final ConstraintLayout constraintRoot() {
    int type = this.layoutType;
    ViewGroup root = this.root;
    // Both branches cast the same way, so the result does not depend on the type.
    switch (type) {
      case 1:
        return (ConstraintLayout) root;
      default:
        return (ConstraintLayout) root;
    }
  }

  @Override
  public final View getRoot() {
    // Type 0 returns the root as a FrameLayout; any other value goes through constraintRoot, so a
    // root that is not a ConstraintLayout throws ClassCastException.
    switch (layoutType) {
      case 0:
        return (FrameLayout) root;
      case 1:
        return constraintRoot();
      default:
        return constraintRoot();
    }
  }
}

/*
 * Holds the views of a layout rooted in a FrameLayout, namely an ImageView and a nested
 * ToolbarBinding; getRoot returns the FrameLayout passed to the constructor.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class FrameBinding implements ViewBinding {
  public final ToolbarBinding mediaLayout;

  public final FrameLayout root;

  public final ImageView imageView;

  public FrameBinding(FrameLayout rootView, ToolbarBinding mediaLayout, ImageView imageView) {
    this.root = rootView;
    this.mediaLayout = mediaLayout;
    this.imageView = imageView;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}

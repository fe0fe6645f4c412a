/*
 * Holds the child views of one of two layouts behind a single set of fields. One is a top bar
 * rooted in a ConstraintLayout, with back, location, menu and search icons, a title and a
 * separator. The other is a LinearLayout holding a frame, a toolbar, a container, a PDF renderer
 * view, a progress bar and a text view. Each constructor fixes layoutType, which getRoot uses to
 * pick the cast for the root. bind builds only the ConstraintLayout form, looking up each required
 * child in turn and failing on the first one that is missing.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.rajat.pdfviewer.PdfRendererView;

import alraro.esaad.ae.esaad_alraro.R;

import common.Views;

public final class IncludeTopBarBinding implements ViewBinding {
  // 0: layout rooted in a LinearLayout, 1: top bar rooted in a ConstraintLayout
  public final int layoutType;

  /**
   * Typed as ViewGroup so that either root class fits; getRoot casts it back according to
   * layoutType.
   */
  public final ViewGroup root;

  public final View locationIcon;

  public final View menuIcon;

  public final View backIcon;

  public final View searchIcon;

  public final View titleText;

  public final View separator;

  /**
   * Sets layoutType to 1, so getRoot casts the root to ConstraintLayout.
   */
  public IncludeTopBarBinding(ConstraintLayout rootView, ShapeableImageView backIcon,
      ShapeableImageView locationIcon, ShapeableImageView menuIcon,
      ShapeableImageView searchIcon, MaterialTextView titleText, View separator) {
    this.layoutType = 1;
    this.root = rootView;
    this.backIcon = backIcon;
    this.locationIcon = locationIcon;
    this.menuIcon = menuIcon;
    this.searchIcon = searchIcon;
    this.titleText = titleText;
    this.separator = separator;
  }

  public static IncludeTopBarBinding bind(View rootView) {
    // Holds the ID of the most recent lookup, so after a break it names exactly the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path below; the
    // error path is reached only by a break, because the block ends in a return.
    missingId: {
      id = R.id.ivBack;
      ShapeableImageView backIconShapeableImageView =
          (ShapeableImageView) Views.findChildViewById(rootView, id);
      if (backIconShapeableImageView == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      ShapeableImageView locationIconShapeableImageView =
          (ShapeableImageView) Views.findChildViewById(rootView, id);
      if (locationIconShapeableImageView == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      ShapeableImageView menuIconShapeableImageView =
          (ShapeableImageView) Views.findChildViewById(rootView, id);
      if (menuIconShapeableImageView == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ShapeableImageView searchIconShapeableImageView =
          (ShapeableImageView) Views.findChildViewById(rootView, id);
      if (searchIconShapeableImageView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MaterialTextView tvTitleMaterialTextView =
          (MaterialTextView) Views.findChildViewById(rootView, id);
      if (tvTitleMaterialTextView == null) {
        break missingId;
      }

      id = R.id.viewSeparator;
      View viewSeparatorView = Views.findChildViewById(rootView, id);
      if (viewSeparatorView == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; rootView must be a ConstraintLayout, or
      // the cast throws ClassCastException.
      return new IncludeTopBarBinding((ConstraintLayout) rootView, backIconShapeableImageView,
          locationIconShapeableImageView, menuIconShapeableImageView, searchIconShapeableImageView,
          tvTitleMaterialTextView, viewSeparatorView);
    }
    // Example: if ivLocation is missing, id still holds R.id.ivLocation, so the message ends with
    // that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    int type = layoutType;
    ViewGroup root = this.root;
    // Type 0 casts to LinearLayout; every other value, including the 1 set by the first
    // constructor, casts to ConstraintLayout.
    switch (type) {
      case 0:
        return (LinearLayout) root;
      default:
        return (ConstraintLayout) root;
    }
  }

  /**
   * Sets layoutType to 0 and stores these views in fields named for the top bar, for instance the
   * PdfRendererView in searchIcon and the ProgressBar in titleText. A caller must therefore know
   * which constructor built the object before reading those fields.
   */
  public IncludeTopBarBinding(LinearLayout rootView, FrameLayout frameLayout, Toolbar toolbar,
      LinearLayout container, PdfRendererView pdfView, ProgressBar progressBar,
      TextView textView) {
    this.layoutType = 0;
    this.root = rootView;
    this.locationIcon = frameLayout;
    this.menuIcon = toolbar;
    this.backIcon = container;
    this.searchIcon = pdfView;
    this.titleText = progressBar;
    this.separator = textView;
  }
}

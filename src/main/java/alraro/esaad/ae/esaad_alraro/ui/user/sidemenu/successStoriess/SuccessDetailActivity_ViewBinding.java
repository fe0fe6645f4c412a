/*
 * Binds the views of the success story detail screen from a layout root into fields of
 * SuccessDetailActivity, and clears them again. The constructor resolves sixteen required ids,
 * each checked against its expected type. unbind nulls those same sixteen fields once and throws
 * if it is called again. SuccessDetailActivity reads several of these fields in onCreate, so they
 * must be bound before its code uses them.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.successStoriess;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tmall.ultraviewpager.UltraViewPager;

import alraro.esaad.ae.esaad_alraro.R;

public class SuccessDetailActivity_ViewBinding implements Unbinder {
  private SuccessDetailActivity target;

  public SuccessDetailActivity_ViewBinding(SuccessDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the id is absent from the layout or
    // the view has another type.
    target.success_detail_main = Utils.findRequiredViewAsType(source, R.id.success_detail_main, "field 'success_detail_main'", CoordinatorLayout.class);
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    target.rl_banner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rl_banner'", RelativeLayout.class);
    target.rl_overlay = Utils.findRequiredViewAsType(source, R.id.rl_overlay, "field 'rl_overlay'", RelativeLayout.class);
    target.imageViewDeal = Utils.findRequiredViewAsType(source, R.id.imageViewDeal, "field 'imageViewDeal'", ImageView.class);
    // The field name and the layout id differ here: the view with id ultra_viewpager fills
    // ultraViewPager.
    target.ultraViewPager = Utils.findRequiredViewAsType(source, R.id.ultra_viewpager, "field 'ultraViewPager'", UltraViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewTitleDate = Utils.findRequiredViewAsType(source, R.id.textViewTitleDate, "field 'textViewTitleDate'", TextView.class);
    target.imageViewShare = Utils.findRequiredViewAsType(source, R.id.imageViewShare, "field 'imageViewShare'", ImageView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.textViewInfoOverview = Utils.findRequiredViewAsType(source, R.id.textViewInfoOverview, "field 'textViewInfoOverview'", TextView.class);
    target.layoutDots = Utils.findRequiredViewAsType(source, R.id.layoutDots, "field 'layoutDots'", LinearLayout.class);
    target.img_play_story = Utils.findRequiredViewAsType(source, R.id.img_play_story, "field 'img_play_story'", ImageView.class);
    // open_video_player gets the activity's click listener and is shown or hidden by bindStory
    // depending on whether a video URL is present.
    target.open_video_player = Utils.findRequiredViewAsType(source, R.id.open_video_player, "field 'open_video_player'", ImageView.class);
  }

  @Override
  public void unbind() {
    SuccessDetailActivity target = this.target;
    // Keeping and clearing a local copy of target makes a second unbind an error instead of a
    // silent repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.success_detail_main = null;
    target.app_bar_layout = null;
    target.collapsing_toolbar = null;
    target.rl_banner = null;
    target.rl_overlay = null;
    target.imageViewDeal = null;
    target.ultraViewPager = null;
    target.toolbar = null;
    target.textViewTitle = null;
    target.textViewTitleDate = null;
    target.imageViewShare = null;
    target.scroll = null;
    target.textViewInfoOverview = null;
    target.layoutDots = null;
    target.img_play_story = null;
    target.open_video_player = null;
  }
}

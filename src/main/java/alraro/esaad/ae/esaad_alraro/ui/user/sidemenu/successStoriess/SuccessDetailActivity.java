/*
 * Shows one success story. onCreate reads a SuccessStory parcelled under "SUCCESS_DATA" and picks
 * a banner image for it. It loads that image with Picasso into imageViewDeal and holds the
 * shared-element enter transition until that view is about to draw. It then asks
 * RegistrationViewModel for the story's detail by id; when the data arrives, bindStory fills
 * title, date and description and, if there is a video URL, stores it and swaps in a YouTube
 * thumbnail. Taps on the play icon or the overlay open YoutubePlay with that stored URL, so they
 * have no effect until a detail with a video URL has been bound.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.successStoriess;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tmall.ultraviewpager.UltraViewPager;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseActivity;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.data.model.StoryDetail;
import alraro.esaad.ae.esaad_alraro.data.model.SuccessStory;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.RegistrationViewModel;
import alraro.esaad.ae.esaad_alraro.preference.AppUtils;
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.successStoriess.youtube.YoutubePlay;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SuccessDetailActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {
    RegistrationViewModel viewModel;
    SuccessStory successData;
    CoordinatorLayout success_detail_main;

    AppBarLayout app_bar_layout;
    CollapsingToolbarLayout collapsing_toolbar;

    RelativeLayout rl_banner;
    RelativeLayout rl_overlay;
    ImageView imageViewDeal;
    UltraViewPager ultraViewPager;
    Toolbar toolbar;
    private TextView[] dotViews;
    TextView textViewTitle;
    TextView textViewTitleDate;
    ImageView imageViewShare;
    NestedScrollView scroll;
    TextView textViewInfoOverview;
    LinearLayout layoutDots;
    ImageView img_play_story;
    ImageView open_video_player;
    String imageUrl;
    List<String> imageUrls = new ArrayList<>();
    Dialog videoDialog;
    private String videoUrl="";

    private String thumbnailBaseUrl = "http://img.youtube.com/vi/";
    private String thumbnailSuffix = "/0.jpg";
    private String videoId = "";
    private String thumbnailUrl = "";

    public static String extractYoutubeId(String youtubeUrl) {
        String videoId = null;
        String regex = "https?:\\/\\/(?:[0-9A-Z-]+\\.)?(?:youtu\\.be\\/|youtube\\.com\\S*[^\\w\\-\\s])([\\w\\-]{11})(?=[^\\w\\-]|$)(?![?=&+%\\w]*(?:['\"][^<>]*>|<\\/a>))[?=&+%\\w]*";
        Pattern compiledPattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = compiledPattern.matcher(youtubeUrl);
        if (matcher.find()) {
            videoId = matcher.group(1);
        }
        return videoId;
    }

    /**
     * Starts the postponed enter transition once the view is about to be drawn.
     */
    private void deferTransitionUntilDrawn(final View view) {
        view.getViewTreeObserver().addOnPreDrawListener(
            new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself before starting the transition, so the
                    // transition starts once rather than on every later frame; returning true lets
                    // the current frame draw.
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    SuccessDetailActivity.this.startPostponedEnterTransition();
                    return true;
                }
            });
    }

    /**
     * Null title, description or date are shown as empty text rather than left at what the layout
     * holds.
     */
    private void bindStory(StoryDetail storyDetail) {
        if (storyDetail.getTitle() != null) {
            textViewTitle.setText(storyDetail.getTitle());
        } else {
            textViewTitle.setText("");
        }
        if (storyDetail.getDescription() != null) {
            textViewInfoOverview.setText(storyDetail.getDescription());
        } else {
            textViewInfoOverview.setText("");
        }
        textViewTitleDate.setText(storyDetail.getDate() != null ? storyDetail.getDate() : "");
        // Only a non-empty video URL shows the play icon and stores videoUrl; otherwise videoUrl
        // keeps its earlier value, which starts as "", and taps stay inert.
        if (storyDetail.getVideoUrl() != null && !storyDetail.getVideoUrl().isEmpty() ) {
            open_video_player.setVisibility(View.VISIBLE);
            videoUrl=storyDetail.getVideoUrl();
            // The id is taken from successData's video URL when it has one, otherwise from
            // storyDetail's, so the thumbnail follows the list item's link.
            videoId = extractYoutubeId(successData.getVideoUrl() != null ? successData.getVideoUrl() : videoUrl);
            // When no id is found the address built here is not used, because the branch below
            // loads the list item's own image instead of the thumbnail.
            thumbnailUrl = thumbnailBaseUrl + videoId + thumbnailSuffix;

            if(videoId==null)
            {
                Picasso.with(this).load(successData.getImageUrl()).placeholder(R.drawable.deal_card_placholder2).into(imageViewDeal);
            }
            else {
                Glide.with(this).load(thumbnailUrl)
                        .placeholder(R.drawable.deal_card_placholder2)
                        .into(imageViewDeal);
            }
        } else {
            open_video_player.setVisibility(View.GONE);
        }


    }

    /**
     * The URL reaches YoutubePlay under the extra key "url", which is the key that activity must
     * read.
     */
    private void playVideo(String videoUrl) {

        ImageView img_close = videoDialog.findViewById(R.id.img_close_video);
        Intent in = new Intent(SuccessDetailActivity.this, YoutubePlay.class);
        Bundle b = new Bundle();
        b.putString("url", videoUrl);
        in.putExtras(b);
        startActivity(in);

    }

    @Override
    public void onBackPressed() {
        // The banner image is made visible before the default back handling finishes the activity,
        // as the Up button does in onOptionsItemSelected.
        imageViewDeal.setVisibility(View.VISIBLE);
        super.onBackPressed();
    }

    /**
     * Builds one white bullet TextView per entry in imageUrls, replacing any earlier dots, then
     * colours the dot at currentPage sea green. With an empty list no dots are added and nothing
     * is coloured; with a non-empty list currentPage must be below its size.
     */
    private void setupDots(int currentPage) {
        dotViews = new TextView[imageUrls.size()];
        int[] activeDots = getResources().getIntArray(R.array.array_dot_active);
        int[] inactiveDots = getResources().getIntArray(R.array.array_dot_inactive);
        layoutDots.removeAllViews();
        for (int i = 0; i < dotViews.length; i++) {

            dotViews[i] = new TextView(this);
            dotViews[i].setText(Html.fromHtml("&#8226;"));
            dotViews[i].setTextSize(35);
            dotViews[i].setTextColor(getResources().getColor(R.color.colorwhite));
            layoutDots.addView(dotViews[i]);
        }

        if (dotViews.length > 0) {
            dotViews[currentPage].setTextColor(getResources().getColor(R.color.seegreen));
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The enter transition waits until either Picasso callback below calls
        // deferTransitionUntilDrawn, so it starts even when the image fails to load.
        postponeEnterTransition();
        BaseApplication.localeHelper.getLanguage();
        // For Arabic the pager is mirrored by turning it 180 degrees about its vertical axis.
        if (BaseApplication.localeHelper.getLanguage().equalsIgnoreCase("ar")) {

            ultraViewPager.setRotationY(180);
        }
        // imageUrls is still empty at this point, so this call only clears layoutDots.
        setupDots(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.back));
        getSupportActionBar().setTitle("");
        Bundle extras = getIntent().getExtras();
        // The extras must carry the story; SuccessStoriesFragment puts it there under this key.
        successData = (SuccessStory) extras.getParcelable("SUCCESS_DATA");

        videoDialog = new Dialog(this);
        // The banner takes 32% of the screen height, cut to an int: 2000 px gives 640.
        rl_banner.getLayoutParams().height = (int) (AppUtils.getScreenHeight(this) * 0.32);

        imageViewShare.setOnClickListener(this);
        rl_overlay.setOnClickListener(this);
        open_video_player.setOnClickListener(this);
        // Banner choice: with both a video and an image, use the video thumbnail if an id is found
        // and the image otherwise; with only a video, use the thumbnail; with only an image, use
        // it. With neither, imageUrl stays null and the placeholder drawable is loaded below.
        if (successData.getVideoUrl() != null && !successData.getVideoUrl().isEmpty() && successData.getImageUrl() != null && !successData.getImageUrl().isEmpty()) {
            videoId = extractYoutubeId(successData.getVideoUrl());
            thumbnailUrl = thumbnailBaseUrl + videoId + thumbnailSuffix;
            imageUrl=videoId==null?successData.getImageUrl():thumbnailUrl;
        } else if (successData.getVideoUrl() != null && !successData.getVideoUrl().isEmpty() && (successData.getImageUrl() == null || successData.getImageUrl().isEmpty())) {
            videoId = extractYoutubeId(successData.getVideoUrl());
            thumbnailUrl = thumbnailBaseUrl + videoId + thumbnailSuffix;

            imageUrl=thumbnailUrl;

        } else if ((successData.getVideoUrl() == null || successData.getVideoUrl().isEmpty()) && successData.getImageUrl() != null && !successData.getImageUrl().isEmpty()) {
            imageUrl=  successData.getImageUrl();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // The transition name comes from the tapped list image, so both screens share the same
            // name for the shared element; setTransitionName needs API 21 or later.
            String imageTransactionName = extras.getString("SUCCESS_IMAGE_TRANSACTION");
            imageViewDeal.setTransitionName(imageTransactionName);
        }
        if(imageUrl!=null && !imageUrl.isEmpty())
        {
            Picasso.with(this).load(imageUrl).
                    fit().
                    placeholder(R.drawable.detail_placeholder).
                    into(imageViewDeal, new Callback() {
                        @Override
                        public void onSuccess() {
                            deferTransitionUntilDrawn(imageViewDeal);
                        }

                        @Override
                        public void onError() {
                            deferTransitionUntilDrawn(imageViewDeal);

                        }
                    });

        }
        else
        {
            Picasso.with(this).load(R.drawable.detail_placeholder).
                    fit().
                    into(imageViewDeal, new Callback() {
                @Override
                public void onSuccess() {
                    deferTransitionUntilDrawn(imageViewDeal);
                }

                @Override
                public void onError() {
                    deferTransitionUntilDrawn(imageViewDeal);

                }
            });
        }

        viewModel = ViewModelProviders.of(this).get(RegistrationViewModel.class);
        viewModel.loadSuccessStoryDetail(successData.getId());
        // A null result is ignored; data takes precedence over an error when a result carries
        // both.
        viewModel.getSuccessStoryDetail().observe(this, result ->
        {
            if (result != null) {

                if (result.getData() != null) {
                    bindStory(result.getData());

                } else if (result.getError() != null) {
                    // The error is shown only when the result carries one.
                    Toast.makeText(this, result.getError().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {

    }

    @Override
    public void onClick(View view) {
        // The play icon and the overlay behave the same, opening the player only once bindStory
        // has stored a non-empty videoUrl.
        switch (view.getId()) {
            case R.id.open_video_player:
              if(videoUrl!=null && !videoUrl.isEmpty())
              {
                  playVideo(videoUrl);
              }
              break;
            case R.id.rl_overlay:
                if(videoUrl!=null && !videoUrl.isEmpty())
                {
                    playVideo(videoUrl);
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                imageViewDeal.setVisibility(View.VISIBLE);
                // supportFinishAfterTransition runs the shared-element return animation back to
                // the list image before the activity closes.
                supportFinishAfterTransition();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected String getTitleText() {
        return "Success Story Detail";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.sucess_detail_activity;
    }


}

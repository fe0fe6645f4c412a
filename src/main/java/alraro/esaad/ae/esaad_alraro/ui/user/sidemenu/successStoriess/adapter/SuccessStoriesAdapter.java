/*
 * Shows success stories as a RecyclerView list of cards, with shimmering placeholder rows while
 * data is loading. Stories are copied into an internal list by the constructor or updateStories.
 * getItemCount then returns either the placeholder count or the list size, depending on
 * showShimmer. onBindViewHolder chooses a placeholder or a real card for each position and hands
 * real ones to the holder's bind. bind picks an image source from the story's video and image
 * URLs, fills the texts and sets the card's click handler. One clickable flag is shared by all
 * rows and gates every card's click.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.successStoriess.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import com.facebook.shimmer.ShimmerFrameLayout;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.data.model.SuccessStory;
import alraro.esaad.ae.esaad_alraro.preference.DelayConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SuccessStoriesAdapter extends RecyclerView.Adapter<SuccessStoriesAdapter.SuccessViewHolder> {
    /**
     * Internal copy of the stories; the caller's list is not kept, and updateStories replaces the
     * contents wholesale.
     */
    private final List<SuccessStory> stories = new ArrayList<>();

    private Context context;
    /**
     * Shared by every row: the first accepted card click sets it false, and taps on any card are
     * then ignored until setClickable(true) is called.
     */
    boolean clickable = true;

    /**
     * Read by getItemCount and onBindViewHolder; changing it shows only after the adapter is
     * notified, for example through updateStories.
     */
    public boolean showShimmer = true;
    /**
     * Rows drawn while showShimmer is true, whatever the list holds: with 0 or 12 stories the list
     * still shows 5 placeholders.
     */
    public int placeholderCount = 5;

    private OnStoryClickListener listener;

    public interface OnStoryClickListener {
        void onStoryClick(SuccessStory story, ImageView destImg);
    }

    public SuccessStoriesAdapter(Activity activity, List<SuccessStory> stories, int speed, LifecycleOwner lifecycle, OnStoryClickListener listener) {
        this.stories.clear();
        this.listener = listener;
        this.context = activity;
        // A null list leaves the adapter empty instead of failing.
        if (stories != null) {
            this.stories.addAll(stories);
            notifyDataSetChanged();
        }
        // Together with getItemId this makes each row's id equal to its position.
        setHasStableIds(true);
    }

    // While loading, a fixed number of shimmer placeholder rows is shown
    @Override
    public int getItemCount() {
        // With showShimmer false and 3 stories this returns 3; with it true it returns
        // placeholderCount.
        return showShimmer ? placeholderCount : stories.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so after updateStories row 0 keeps id 0 even when it now
        // shows another story.
        return position;
    }

    @Override
    public void onBindViewHolder(SuccessViewHolder h, int pos) {
        // A position past the last story also gets a placeholder, so stories.get is never called
        // with an out-of-range index.
        if ((pos > stories.size() - 1) || showShimmer) {
            h.shimmerViewContainer.startShimmer();
            h.shimmerViewContainer.setVisibility(View.VISIBLE);
            h.card_item.setVisibility(View.GONE);
        } else {
            if (h.shimmerViewContainer != null) {
                h.shimmerViewContainer.stopShimmer();
                h.shimmerViewContainer.setVisibility(View.GONE);
                h.card_item.setVisibility(View.VISIBLE);
                // Real content is filled only after the placeholder is hidden and the card shown.
                h.bind(context, stories.get(pos), listener);
            }
        }
    }

    /**
     * Unlike the constructor, there is no null check here, so a null list makes addAll throw.
     * showShimmer is left unchanged, so the caller must set it false for the stories to appear.
     */
    public void updateStories(List<SuccessStory> successStories, int speed) {
        this.stories.clear();
        this.stories.addAll(successStories);
        notifyDataSetChanged();
    }

    @Override
    public SuccessViewHolder onCreateViewHolder(ViewGroup p, int vT) {
        // Inflating with the parent but without attaching gives the row the parent's layout params
        // and leaves adding it to RecyclerView.
        View v = LayoutInflater.from(p.getContext()).inflate(R.layout.item_success_stories, p, false);
        return new SuccessViewHolder(v);
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public class SuccessViewHolder extends RecyclerView.ViewHolder {

        /**
         * Pieces of the YouTube thumbnail address; the video id is placed between them.
         */
        private String youtubeThumbBase = "http://img.youtube.com/vi/";
        private String thumbSuffix = "/0.jpg";
        /**
         * Per-holder state, overwritten on every bind of a story that has a video URL.
         */
        private String videoId = "";
        private String thumbUrl = "";


        RelativeLayout overlay;
        LinearLayout ll_stories;
        ImageView imageViewSuccess;
        TextView textViewTitle;
        TextView textViewDetail;
        TextView textViewTitleDate;
        CardView card_item;
        ImageView img_play_story;
        ShimmerFrameLayout shimmerViewContainer;

        SuccessViewHolder(View itemView) {
            super(itemView);
            // Fills the view fields through the generated binding; bind relies on them being set.
            ButterKnife.bind(this, itemView);
            // The row's own click does nothing; story clicks are handled on card_item in bind.
            itemView.setOnClickListener(v -> {
            });
        }

        // Returns the 11-character YouTube video id found in the URL, or null
        public String extractVideoId(String videoUrl) {
            // Group 1 captures the 11 word or hyphen characters after youtu.be/ or after a
            // non-word character in a youtube.com path, so a youtu.be link ending in abcdefghijk
            // yields abcdefghijk. The scheme is required. The negative lookahead rejects a match
            // that sits inside quoted HTML attribute or anchor markup.
            String cmpRegex = "https?:\\/\\/(?:[0-9A-Z-]+\\.)?(?:youtu\\.be\\/|youtube\\.com\\S*[^\\w\\-\\s])([\\w\\-]{11})(?=[^\\w\\-]|$)(?![?=&+%\\w]*(?:['\"][^<>]*>|<\\/a>))[?=&+%\\w]*";

            // Case-insensitive, so the domain matches in any letter case; the pattern is compiled
            // again on every call.
            Pattern compiledPattern = Pattern.compile(cmpRegex, Pattern.CASE_INSENSITIVE);
            Matcher matcher = compiledPattern.matcher(videoUrl);
            if (matcher.find()) {
                return matcher.group(1);
            }
            return null;
        }

        void bind(Context context, SuccessStory story, OnStoryClickListener listener) {
            DelayConfig delayConfig = new DelayConfig(10, 0);

            // Four cases follow: video only shows the YouTube thumbnail; image only shows the
            // image; neither shows the placeholder drawable; both show the thumbnail, or the image
            // when no video id is found.
            if (story.getVideoUrl() == null || story.getVideoUrl().isEmpty() || story.getImageUrl() == null || story.getImageUrl().isEmpty()) {
                if (story.getVideoUrl() != null && !story.getVideoUrl().isEmpty() && (story.getImageUrl() == null || story.getImageUrl().isEmpty())) {
                    // The play icon and overlay mark rows that carry a video.
                    img_play_story.setVisibility(View.VISIBLE);
                    overlay.setVisibility(View.VISIBLE);
                    videoId = extractVideoId(story.getVideoUrl());
                    thumbUrl = youtubeThumbBase + videoId + thumbSuffix;
                    Glide.with(context).load(this.thumbUrl)
                            .placeholder(R.drawable.listing_placeholder)
                            .into(imageViewSuccess);


                } else if ((story.getVideoUrl() == null || story.getVideoUrl().isEmpty()) && story.getImageUrl() != null && !story.getImageUrl().isEmpty()) {
                    // Image-only stories show no play icon or overlay, since there is nothing to
                    // play.
                    img_play_story.setVisibility(View.GONE);
                    overlay.setVisibility(View.GONE);
                    Picasso.with(context)
                            .load(story.getImageUrl().toString())
                            .placeholder(R.drawable.listing_placeholder)
                            .into(imageViewSuccess);

                } else {
                    img_play_story.setVisibility(View.GONE);
                    overlay.setVisibility(View.GONE);
                    // With no URLs at all, the placeholder drawable itself becomes the shown
                    // image.
                    Picasso.with(context)
                            .load(R.drawable.listing_placeholder)
                            .into(imageViewSuccess);

                }
            } else {
                img_play_story.setVisibility(View.VISIBLE);
                overlay.setVisibility(View.VISIBLE);
                videoId = extractVideoId(story.getVideoUrl());
                thumbUrl = youtubeThumbBase + videoId + thumbSuffix;
                // A video URL the pattern does not recognise falls back to the story's image,
                // while the play icon and overlay stay visible.
                if (videoId == null) {
                    Picasso.with(context)
                            .load(story.getImageUrl().toString())
                            .placeholder(R.drawable.listing_placeholder)
                            .into(imageViewSuccess);
                } else {
                    Glide.with(context).load(this.thumbUrl)
                            .placeholder(R.drawable.listing_placeholder)
                            .into(imageViewSuccess);

                }
            }

            // Names the image for a shared-element transition; the same view is passed to the
            // listener as destImg.
            ViewCompat.setTransitionName(imageViewSuccess, story.getTitle());

            // Missing texts are set to empty so a recycled row never keeps the previous story's
            // text.
            if (story.getTitle() != null) {
                textViewTitle.setText(story.getTitle());
            } else {
                textViewTitle.setText("");
            }
            if (story.getShortDescription() != null) {
                textViewDetail.setText(story.getShortDescription());
            } else {
                textViewDetail.setText("");
            }

            if (story.getDate() != null) {
                textViewTitleDate.setText(story.getDate());
            } else {

                textViewTitleDate.setText("");
            }


            // The listener is replaced on each bind and captures this bind's story, so a recycled
            // card reports the story it now shows.
            card_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first tap passes while clickable is true; it turns the flag off for
                    // all rows before notifying the listener.
                    if (clickable) {
                        clickable = false;
                        listener.onStoryClick(story, imageViewSuccess);


                    }
                }
            });


        }
    }
}

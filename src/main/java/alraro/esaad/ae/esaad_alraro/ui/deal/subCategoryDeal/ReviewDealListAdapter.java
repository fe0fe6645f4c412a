/*
 * Lists a deal's reviews in a RecyclerView. Each row shows the username, text, a read-only star
 * rating, a formatted date or "--", and an avatar loaded by Glide. The list comes from the
 * constructor and can later be replaced with setReviews(), which refreshes the whole list. Rows
 * use stable ids taken from each review.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.subCategoryDeal;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.data.model.Review;
import alraro.esaad.ae.esaad_alraro.preference.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ReviewDealListAdapter extends RecyclerView.Adapter<ReviewDealListAdapter.ReviewViewHolder> {

    public interface ReviewListener {
    }

    private final List<Review> reviews = new ArrayList<>();
    private ReviewListener listener;
    private Context context;
    /**
     * A null reviews list leaves the adapter empty until setReviews() is called.
     */
    public ReviewDealListAdapter(Activity context, List<Review> reviews, LifecycleOwner lifecycleOwner) {
        this.reviews.clear();
        this.context = context;
        if (reviews != null) {
            this.reviews.addAll(reviews);
            // there is no listener parameter; the field keeps its current value
            this.listener = listener;
            notifyDataSetChanged();
        }
        // Stable ids let RecyclerView match rows by review id, so ids should not repeat within the
        // list.
        setHasStableIds(true);
    }


    @Override
    public int getItemCount() {
        return reviews.size();
    }

    @Override
    public long getItemId(int position) {
        // Whatever type getId() returns, it is widened to long here to serve as the row id.
        return (long) reviews.get(position).getId();
    }

    @Override
    public void onBindViewHolder(ReviewViewHolder holder, int position) {
        // The same listener field is passed to every holder.
        holder.bind(context,reviews.get(position), listener);
    }

    /**
     * Replaces all reviews and redraws every row. reviews1 must not be null, since addAll is
     * called on it directly with no check.
     */
    public void setReviews(List<Review> reviews1)
    {
        reviews.clear();
        reviews.addAll(reviews1);
        notifyDataSetChanged();
    }
    @Override
    public ReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_reviews, parent, false);
        return new ReviewViewHolder(v);
    }

    static final class ReviewViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_review;
        ImageView imageViewImage;
        TextView textViewUsername;
        TextView textViewReview;
        RatingBar ratingBarReview;
        TextView textViewReviewDate;

        ReviewViewHolder(View itemView) {
            super(itemView);
            // Fills the six view fields from itemView. The ids must exist in
            // item_recycler_reviews.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> {
            });
        }

        void bind(Context context,Review review, ReviewListener listener) {
            textViewUsername.setText(review.getUsername());
            textViewReview.setText(review.getReview());
            // The rating goes through its string form to become a float. For example, 4 becomes
            // "4" and then 4.0f, and 3.5 becomes "3.5" and then 3.5f.
            ratingBarReview.setRating(Float.valueOf(String.valueOf(review.getRating())));
            // Makes the bar display-only, so users cannot change the stars in the list.
            ratingBarReview.setIsIndicator(true);
            // A missing date shows "--" instead of leaving text from a recycled row.
            textViewReviewDate.setText(review.getDate() != null ? AppUtils.formatDate(review.getDate()) : "--");
            if(!review.getImageUrl().isEmpty())
            {
                // Only a non-empty URL starts a load. Disk caching is off and the memory cache is
                // skipped, so each bind fetches the image again, showing user_placeholder until it
                // arrives.
                RequestBuilder<Drawable> mRequest = Glide
                        .with(context)
                        .load(review.getImageUrl())
                        .placeholder(R.drawable.user_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
                mRequest.into(imageViewImage);
            }
        }
    }
}

/*
 * Backs a view pager with one image view per URL in the list. instantiateItem creates a fresh
 * image view for a position, starts a Picasso load into it and adds it to the container.
 * destroyItem removes that same view, and isViewFromObject matches pages by identity. setImages
 * swaps the list and tells the pager to rebuild.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.listingDeal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.List;

import alraro.esaad.ae.esaad_alraro.R;

/** A page per image URL, each the image filling the page (the deal's slider). */
public class ListingDealAdapter2 extends PagerAdapter {

    private final Context context;
    /**
     * Must not be null, because getCount reads its size.
     */
    private List<String> images;

    public ListingDealAdapter2(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    /**
     * notifyDataSetChanged is what makes the pager ask for the new count and pages.
     */
    public void setImages(List<String> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Views are not reused: each call creates a new one, and the placeholder shows until
        // Picasso delivers the image.
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.with(context).load(images.get(position)).placeholder(R.drawable.detail_placeholder).into(image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}

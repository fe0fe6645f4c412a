/*
 * Renders DetailItem icons in a RecyclerView and forwards the tapped index to an
 * OnTechnicalClickListener through onTechnicalClick. For every bind, the adapter first computes a
 * square icon size of one tenth of the screen width and converts its dp margins to pixels. It
 * applies both to the icon's layout params and then lets the holder set the image and the click
 * handler. Positions 0 to 2 of an active item show green faces. All other items show their own
 * icon resource.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.preference.AppUtils;
import alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter.listener.OnTechnicalClickListener;

public class HappinessMeterTechnicalAdapter extends RecyclerView.Adapter<HappinessMeterTechnicalAdapter.HappinessDetailViewHolder> {
    private OnTechnicalClickListener listener;
    private DetailItem[] items;
    Context context;
    /**
     * This is recalculated on each bind from AppUtils.getScreenWidth, and the last computed value
     * stays here.
     */
    int imageSize;
    int marginTop = 0;
    int marginBottom = 0;
    int marginLeft = 0;
    /**
     * The margins are in dp and converted to pixels per bind. With only the right side non-zero,
     * each icon is followed by a gap.
     */
    int marginRight = 15;

    public HappinessMeterTechnicalAdapter(Context context, DetailItem[] items, OnTechnicalClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public void onBindViewHolder(HappinessDetailViewHolder holder, int i) {
        // icon is a square of 10% of the screen width
        imageSize = (int) (AppUtils.getScreenWidth(context) * 0.1);

        // Every call casts context to Activity, so the adapter only works with an Activity
        // context. applyDimension multiplies dp by density, and the int cast drops the fraction:
        // 15 dp at density 3.0 gives 45.
        int pixelTop = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, marginTop, ((Activity) context).getResources().getDisplayMetrics());

        int pixelBottom = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, marginBottom, ((Activity) context).getResources().getDisplayMetrics());

        int pixelLeft = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, marginLeft, ((Activity) context).getResources().getDisplayMetrics());

        int pixelRight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, marginRight, ((Activity) context).getResources().getDisplayMetrics());

        // The icon's layout params must be margin params or this cast fails. Both dimensions get
        // imageSize, for example 144 for a screen width of 1440.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) holder.img_happiness.getLayoutParams();
        mlp.height = imageSize;
        mlp.width = imageSize;
        // setMargins expects the values in the order left, top, right, bottom.
        mlp.setMargins(pixelLeft, pixelTop, pixelRight, pixelBottom);
        // Setting the params again triggers a layout request, so the resized icon and margins are
        // applied.
        holder.img_happiness.setLayoutParams(mlp);

        holder.bind(context, items[i], listener, i);
    }

    @Override
    public HappinessDetailViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View homeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_happiness, parent, false);
        return new HappinessDetailViewHolder(homeView);
    }

    class HappinessDetailViewHolder extends RecyclerView.ViewHolder {

        /**
         * Positions map to green faces: 0 is happy_green, 1 is nutral_green and 2 is sad_green.
         */
        private int[] drawableIds = {R.drawable.happy_green, R.drawable.nutral_green, R.drawable.sad_green,};
        @BindView(R.id.img_happiness)
        ImageView img_happiness;


        public HappinessDetailViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bind(Context context, DetailItem value, OnTechnicalClickListener listener, int position) {
            // The item's own icon is set first. The active branch overrides it only when the
            // position is 0, 1 or 2.
            img_happiness.setImageResource(value.getIconRes());

            if (value.isActive()) {
                switch (position) {
                    case 0:
                        img_happiness.setImageResource(drawableIds[0]);
                        break;

                    case 1:
                        img_happiness.setImageResource(drawableIds[1]);
                        break;

                    case 2:
                        img_happiness.setImageResource(drawableIds[2]);
                        break;

                }
            } else {
                img_happiness.setImageResource(value.getIconRes());
            }

            // A new listener replaces the one a recycled holder carried. onTechnicalClick receives
            // the position fixed at this bind.
            img_happiness.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTechnicalClick(position);
                }
            });
        }
    }
}

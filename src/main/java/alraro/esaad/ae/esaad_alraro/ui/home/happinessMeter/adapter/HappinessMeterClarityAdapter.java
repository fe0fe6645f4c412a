/*
 * Lists detail icons in a RecyclerView, one per DetailItem, and passes a tapped index to a
 * ClarityListener. On every bind the adapter sizes the icon as a square one tenth of the screen
 * width. It then converts its dp margins to pixels and writes both into the icon's layout params
 * before the holder's bind sets the image and the click handler. An active item at index 0 to 2
 * shows a green face chosen by that index. Every other item shows its own icon.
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
import alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter.listener.ClarityListener;

public class HappinessMeterClarityAdapter extends RecyclerView.Adapter<HappinessMeterClarityAdapter.HappinessDetailViewHolder> {
    private ClarityListener listener;
    private DetailItem[] items;
    Context context;
    /**
     * This is recomputed on each bind from AppUtils.getScreenWidth rather than stored once.
     */
    int imageSize;
    int marginTop = 0;
    int marginBottom = 0;
    int marginLeft = 0;
    /**
     * The margins are given in dp and converted to pixels on every bind. Only the right margin is
     * non-zero, which leaves a gap after each icon.
     */
    int marginRight = 15;

    public HappinessMeterClarityAdapter(Context context, DetailItem[] items, ClarityListener listener) {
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

        // Each conversion casts the context to Activity, so the adapter must be built with an
        // Activity. applyDimension scales dp by the display density, and the int cast truncates
        // the result. For example, the right margin of 15 becomes 30 at density 2.0 and 22 at
        // density 1.5.
        int pixelTop = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, marginTop, ((Activity) context).getResources().getDisplayMetrics());

        int pixelBottom = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, marginBottom, ((Activity) context).getResources().getDisplayMetrics());

        int pixelLeft = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, marginLeft, ((Activity) context).getResources().getDisplayMetrics());

        int pixelRight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, marginRight, ((Activity) context).getResources().getDisplayMetrics());

        // The item layout must give the icon margin layout params or this cast throws. Width and
        // height both become imageSize: a screen width of 1080 gives a 108 by 108 icon, and so
        // does 1085, because the cast truncates 108.5.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) holder.img_happiness.getLayoutParams();
        mlp.height = imageSize;
        mlp.width = imageSize;
        // setMargins takes the values in the order left, top, right, bottom.
        mlp.setMargins(pixelLeft, pixelTop, pixelRight, pixelBottom);
        // Passing the params back through setLayoutParams requests a layout, so the new size and
        // margins take effect.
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
         * The green faces are indexed by position: 0 is happy_green, 1 is nutral_green and 2 is
         * sad_green.
         */
        private int[] drawableIds = {R.drawable.happy_green, R.drawable.nutral_green, R.drawable.sad_green,};
        @BindView(R.id.img_happiness)
        ImageView img_happiness;


        public HappinessDetailViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bind(Context context, DetailItem value, ClarityListener listener, int position) {
            // The item's own icon is the default. The active branch replaces it only for positions
            // 0 to 2, so an active item at position 3 keeps its own icon.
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

            // A fresh listener replaces any left on a recycled holder. onClaritySelected receives
            // the position captured at this bind.
            img_happiness.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClaritySelected(position);
                }
            });
        }
    }
}

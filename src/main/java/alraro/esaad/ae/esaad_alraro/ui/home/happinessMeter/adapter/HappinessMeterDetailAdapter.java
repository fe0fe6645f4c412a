/*
 * Shows DetailItem icons in a RecyclerView and sends the tapped index to a ClarityClickListener
 * through onDetailClick. Each onBindViewHolder call resizes the icon to a square a tenth of the
 * screen width and sets its pixel margins, converted from dp. Only then does it call the holder's
 * bind, which picks the image and attaches the click handler. Active items at positions 0, 1 and 2
 * get a green face by position. Any other item keeps the icon it supplies.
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
import alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter.listener.ClarityClickListener;

public class HappinessMeterDetailAdapter extends RecyclerView.Adapter<HappinessMeterDetailAdapter.HappinessDetailViewHolder> {
    private ClarityClickListener listener;
    private DetailItem[] items;
    Context context;
    /**
     * This holds the latest size computed on bind, derived from AppUtils.getScreenWidth each time.
     */
    int imageSize;
    int marginTop = 0;
    int marginBottom = 0;
    int marginLeft = 0;
    /**
     * These margins are dp values, turned into pixels on each bind. The right margin of 15 is the
     * only gap between neighbouring icons.
     */
    int marginRight = 15;

    public HappinessMeterDetailAdapter(Context context, DetailItem[] items, ClarityClickListener listener) {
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

        // context is cast to Activity in each of these calls, so constructing the adapter with any
        // other Context fails here. Truncating the float result means 15 dp at density 2.75 gives
        // 41, not 41.25.
        int pixelTop = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, marginTop, ((Activity) context).getResources().getDisplayMetrics());

        int pixelBottom = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, marginBottom, ((Activity) context).getResources().getDisplayMetrics());

        int pixelLeft = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, marginLeft, ((Activity) context).getResources().getDisplayMetrics());

        int pixelRight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, marginRight, ((Activity) context).getResources().getDisplayMetrics());

        // This cast requires margin layout params from the item_detail_happiness layout. Both
        // sides take imageSize, for example 72 for a screen width of 720.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) holder.img_happiness.getLayoutParams();
        mlp.height = imageSize;
        mlp.width = imageSize;
        // The argument order is left, top, right, bottom.
        mlp.setMargins(pixelLeft, pixelTop, pixelRight, pixelBottom);
        // Reapplying the params makes the view request a layout with the new size and margins.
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
         * The array is indexed by adapter position: 0 gives happy_green, 1 gives nutral_green and
         * 2 gives sad_green.
         */
        private int[] drawableIds = {R.drawable.happy_green, R.drawable.nutral_green, R.drawable.sad_green,};
        @BindView(R.id.img_happiness)
        ImageView img_happiness;


        public HappinessDetailViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bind(Context context, DetailItem value, ClarityClickListener listener, int position) {
            // The image starts as the item's icon. Only an active item at position 0 to 2 has it
            // replaced below.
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

            // Each bind sets a new listener on the icon, replacing the previous one. onDetailClick
            // gets the position captured when this bind ran.
            img_happiness.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDetailClick(position);
                }
            });
        }
    }
}

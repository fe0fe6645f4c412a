/*
 * Shows a row of happiness faces in a RecyclerView, one per HappinessItem, and reports a tapped
 * face to the listener. onCreateViewHolder inflates item_happiness. onBindViewHolder passes the
 * item, its index, the shared context and the listener to the holder's bind, which sets the look.
 * An active item gets the green_gradiant background, a hidden grey overlay and a white face chosen
 * by its index. An inactive item shows its own icon on white, under the visible overlay.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter.listener.HappinessMeterListener;

public class HappinessMeterAdapter extends RecyclerView.Adapter<HappinessMeterAdapter.HappinessViewHolder> {

    private HappinessMeterListener listener;
    /**
     * The array is used as given, and its length is the item count, so items is required to be
     * non-null.
     */
    private HappinessItem[] items;
    Context context;

    /**
     * Each click sets this to the holder's adapter position at the moment of the click.
     */
    int selectedPosition;

    public HappinessMeterAdapter(Context context, HappinessItem[] items, HappinessMeterListener listener) {
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public void onBindViewHolder(HappinessViewHolder holder, int i) {
        holder.bind(context, items[i], listener, i);
    }

    @Override
    public HappinessViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View homeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_happiness, parent, false);
        return new HappinessViewHolder(homeView);
    }

    class HappinessViewHolder extends RecyclerView.ViewHolder {

        /**
         * The white faces are indexed by list position: 0 is nuetral_white, 1 is happy_white and 2
         * is sad_white.
         */
        private int[] drawableIds = {R.drawable.nuetral_white, R.drawable.happy_white, R.drawable.sad_white,};
        @BindView(R.id.card_meter)
        CardView card_meter;
        @BindView(R.id.rl_meter)
        RelativeLayout rl_meter;
        @BindView(R.id.grey_overlay)
        View grey_overlay;
        @BindView(R.id.img_happiness)
        ImageView img_happiness;


        public HappinessViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the @BindView fields below, so they are usable only after
            // this call returns.
            ButterKnife.bind(this, view);
        }

        void bind(Context context, HappinessItem value, HappinessMeterListener listener, int position) {

            if (value.isActive()) {
                rl_meter.setBackground(context.getResources().getDrawable(R.drawable.green_gradiant));
                grey_overlay.setVisibility(View.GONE);

                // The face depends on the position, not on the item. For an active item at
                // position 3 or beyond, no case matches and this bind does not set the image.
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
                rl_meter.setBackgroundColor(context.getResources().getColor(R.color.white));
                grey_overlay.setVisibility(View.VISIBLE);
            }

            // Each bind installs a new click listener, which replaces the one a recycled holder
            // carried. The callback receives the position captured at this bind, while
            // selectedPosition reads getAdapterPosition when the click happens.
            card_meter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = getAdapterPosition();
                    listener.onHappinessSelected(position);
                }
            });

        }
    }
}

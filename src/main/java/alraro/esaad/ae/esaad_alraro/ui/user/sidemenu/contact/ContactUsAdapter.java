/*
 * Feeds a list of contact entries to a RecyclerView. onCreateViewHolder inflates one row layout
 * per holder, and the holder's views are filled in through ButterKnife. onBindViewHolder then
 * copies the title, value and icon of the entry at that position into those views. The list and
 * context come from the constructor and are read on every bind.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.data.model.contact.ContactItem;

import java.util.ArrayList;

public class ContactUsAdapter extends RecyclerView.Adapter<ContactUsAdapter.ViewHolder> {

  
    /**
     * Held by reference, so the row count follows the list exactly as the caller passed it.
     */
    private ArrayList<ContactItem> items;
    private Context context;


    public ContactUsAdapter(ArrayList<ContactItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override

    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ContactItem item = items.get(position);
        if(item != null) {
            holder.contactName.setText(item.getTitle());
            holder.contactValue.setText(item.getValue());
            // Any exception thrown while starting the icon load is caught and ignored, which
            // leaves the icon view as it was.
            try {
                Glide.with(context).load(item.getIcon()).into(holder.img_icon);

            }catch (Exception ex){

            }
        }
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_contactus, parent, false);
        return new ViewHolder(view);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

     TextView contactName;
      TextView contactValue;
      ImageView img_icon;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}

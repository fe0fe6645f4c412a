/*
 * Links the six fields of a news row holder to views in a row and clears them again on unbind.
 * Lookups use Utils.findRequiredViewAsType, which throws if an id is missing or its view has
 * another class. unbind nulls the fields and the target, and a second call throws.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;

public class NewsDiscreateListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private NewsDiscreateListAdapter$ViewHolder target;

    public NewsDiscreateListAdapter$ViewHolder_ViewBinding(NewsDiscreateListAdapter$ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.ll_deal = Utils.findRequiredViewAsType(view, R.id.ll_deal, "field 'll_deal'", CardView.class);
        viewHolder.imageViewDeal = Utils.findRequiredViewAsType(view, R.id.imageViewDeal, "field 'imageViewDeal'", ImageView.class);
        viewHolder.textViewTitle = Utils.findRequiredViewAsType(view, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
        viewHolder.textViewDetail = Utils.findRequiredViewAsType(view, R.id.textViewDetail, "field 'textViewDetail'", TextView.class);
        // Field name and id differ here: textViewLocation is read from textViewTitleLocation, so
        // renaming either side means changing this line.
        viewHolder.textViewLocation = Utils.findRequiredViewAsType(view, R.id.textViewTitleLocation, "field 'textViewLocation'", TextView.class);
        viewHolder.textViewTitleDate = Utils.findRequiredViewAsType(view, R.id.textViewTitleDate, "field 'textViewTitleDate'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        NewsDiscreateListAdapter$ViewHolder newsDiscreateListAdapter$ViewHolder = this.target;
        // A null target means unbind already ran. The target is cleared before the fields, so this
        // check fails on every later call and control falls through to the throw.
        if (newsDiscreateListAdapter$ViewHolder != null) {
            this.target = null;
            newsDiscreateListAdapter$ViewHolder.ll_deal = null;
            newsDiscreateListAdapter$ViewHolder.imageViewDeal = null;
            newsDiscreateListAdapter$ViewHolder.textViewTitle = null;
            newsDiscreateListAdapter$ViewHolder.textViewDetail = null;
            newsDiscreateListAdapter$ViewHolder.textViewLocation = null;
            newsDiscreateListAdapter$ViewHolder.textViewTitleDate = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

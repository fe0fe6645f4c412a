/*
 * Binds the views of the search result screen (the list, its containers, an empty-result layout, a
 * no-internet panel with a refresh button and a result text) from a root view into
 * SearchResultFragment's fields. unbind resets them, and it may run only once after the
 * constructor.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.filterSearch;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

public class SearchResultFragment_ViewBinding implements Unbinder {
  private SearchResultFragment target;

  /**
   * Any of these IDs missing from source, or holding a view of the wrong class, makes the
   * constructor throw IllegalStateException naming the field.
   */
  public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
    this.target = target;

    target.listingDealFragMain = Utils.findRequiredViewAsType(source, R.id.listingDealFragMain, "field 'listingDealFragMain'", LinearLayout.class);
    target.listingDealFragRL = Utils.findRequiredViewAsType(source, R.id.listingDealFragRL, "field 'listingDealFragRL'", RelativeLayout.class);
    target.no_internet_main = Utils.findRequiredViewAsType(source, R.id.no_internet_main, "field 'no_internet_main'", RelativeLayout.class);
    target.btn_refresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btn_refresh'", Button.class);
    // The field name dealRecyclerView differs from the ID deal_recycler_view, so a rename in
    // either place needs this call updated.
    target.dealRecyclerView = Utils.findRequiredViewAsType(source, R.id.deal_recycler_view, "field 'dealRecyclerView'", RecyclerView.class);
    target.no_search_layout = Utils.findRequiredViewAsType(source, R.id.no_search_layout, "field 'no_search_layout'", RelativeLayout.class);
    target.searchResultContainer = Utils.findRequiredViewAsType(source, R.id.searchResultContainer, "field 'searchResultContainer'", LinearLayout.class);
    target.searchResultTV = Utils.findRequiredViewAsType(source, R.id.searchResultTV, "field 'searchResultTV'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    SearchResultFragment target = this.target;
    // target is null once unbind has run, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same eight fields that the constructor set.
    target.listingDealFragMain = null;
    target.listingDealFragRL = null;
    target.no_internet_main = null;
    target.btn_refresh = null;
    target.dealRecyclerView = null;
    target.no_search_layout = null;
    target.searchResultContainer = null;
    target.searchResultTV = null;
  }
}

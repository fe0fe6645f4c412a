/*
 * Finds the widgets of the search screen in a root view by resource ID and puts them into
 * SearchFragment's fields, including a no-internet panel and refresh button that the filter
 * screen's binding does not cover. The constructor does every lookup up front, and unbind later
 * nulls the same fields once, using the target reference to tell whether it has already run.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.filterSearch;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

import alraro.esaad.ae.esaad_alraro.R;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings are gone.
   */
  private SearchFragment target;

  /**
   * source must contain every ID below; a missing view or one of the wrong class throws
   * IllegalStateException naming the field, so the fragment never sees a partly bound set of
   * fields.
   */
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    target.scrollViewSearch = Utils.findRequiredViewAsType(source, R.id.scrollViewSearch, "field 'scrollViewSearch'", NestedScrollView.class);
    target.searchFragmentRL = Utils.findRequiredViewAsType(source, R.id.searchFragmentRL, "field 'searchFragmentRL'", RelativeLayout.class);
    // no_internet_main and btn_refresh must exist in this layout even if hidden, since the
    // required lookup does not accept their absence.
    target.no_internet_main = Utils.findRequiredViewAsType(source, R.id.no_internet_main, "field 'no_internet_main'", RelativeLayout.class);
    target.btn_refresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btn_refresh'", Button.class);
    target.recyclerViewSearchCategory = Utils.findRequiredViewAsType(source, R.id.recyclerViewSearchCategory, "field 'recyclerViewSearchCategory'", RecyclerView.class);
    target.recyclerViewSearchSubCategory = Utils.findRequiredViewAsType(source, R.id.recyclerViewSearchSubCategory, "field 'recyclerViewSearchSubCategory'", RecyclerView.class);
    target.textViewSubCat = Utils.findRequiredViewAsType(source, R.id.textViewSubCat, "field 'textViewSubCat'", TextView.class);
    // Click targets are fetched untyped with findRequiredView, so only their presence is checked,
    // not their widget class.
    target.deal_click = Utils.findRequiredView(source, R.id.deal_click, "field 'deal_click'");
    target.textViewDealType = Utils.findRequiredViewAsType(source, R.id.textViewDealType, "field 'textViewDealType'", TextView.class);
    target.country_click = Utils.findRequiredView(source, R.id.country_click, "field 'country_click'");
    target.textViewCountry = Utils.findRequiredViewAsType(source, R.id.textViewCountry, "field 'textViewCountry'", TextView.class);
    target.city_click = Utils.findRequiredView(source, R.id.city_click, "field 'city_click'");
    target.textViewCity = Utils.findRequiredViewAsType(source, R.id.textViewCity, "field 'textViewCity'", TextView.class);
    target.mall_click = Utils.findRequiredView(source, R.id.mall_click, "field 'mall_click'");
    target.textViewMall = Utils.findRequiredViewAsType(source, R.id.textViewMall, "field 'textViewMall'", TextView.class);
    target.company_click = Utils.findRequiredView(source, R.id.company_click, "field 'company_click'");
    target.textViewCompany = Utils.findRequiredViewAsType(source, R.id.textViewCompany, "field 'textViewCompany'", TextView.class);
    target.textViewClear = Utils.findRequiredViewAsType(source, R.id.textViewClear, "field 'textViewClear'", Button.class);
    target.editTextTitle = Utils.findRequiredViewAsType(source, R.id.editTextTitle, "field 'editTextTitle'", EditText.class);
    // The ratingBar field is bound to the ratingBarUser ID; the names differ, so a layout rename
    // must be mirrored here.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBarUser, "field 'ratingBar'", RatingBar.class);
    target.rangeSeekBarTextColorWithCode = Utils.findRequiredViewAsType(source, R.id.rangeSeekBarTextColorWithCode, "field 'rangeSeekBarTextColorWithCode'", CrystalRangeSeekbar.class);
    target.tvRangeMax = Utils.findRequiredViewAsType(source, R.id.tv_range_max, "field 'tvRangeMax'", TextView.class);
    target.tvRangeMin = Utils.findRequiredViewAsType(source, R.id.tv_range_min, "field 'tvRangeMin'", TextView.class);
    target.rlInputSubCat = Utils.findRequiredViewAsType(source, R.id.rlInputSubCat, "field 'rlInputSubCat'", RelativeLayout.class);
    target.iv_deselect_cat = Utils.findRequiredViewAsType(source, R.id.iv_deselect_cat, "field 'iv_deselect_cat'", ImageView.class);
    target.btn_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btn_search'", Button.class);
  }

  /**
   * Captures target locally, clears the shared field, then resets the fragment's views through the
   * local copy.
   */
  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // Repeat calls throw instead of silently doing nothing, which exposes a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets exactly the fields set in the constructor; both lists must stay in step when a view
    // is added or removed.
    target.scrollViewSearch = null;
    target.searchFragmentRL = null;
    target.no_internet_main = null;
    target.btn_refresh = null;
    target.recyclerViewSearchCategory = null;
    target.recyclerViewSearchSubCategory = null;
    target.textViewSubCat = null;
    target.deal_click = null;
    target.textViewDealType = null;
    target.country_click = null;
    target.textViewCountry = null;
    target.city_click = null;
    target.textViewCity = null;
    target.mall_click = null;
    target.textViewMall = null;
    target.company_click = null;
    target.textViewCompany = null;
    target.textViewClear = null;
    target.editTextTitle = null;
    target.ratingBar = null;
    target.rangeSeekBarTextColorWithCode = null;
    target.tvRangeMax = null;
    target.tvRangeMin = null;
    target.rlInputSubCat = null;
    target.iv_deselect_cat = null;
    target.btn_search = null;
  }
}

/*
 * Finds each widget of the search filter screen in a root view by resource ID and stores it in a
 * matching field of SearchFilterFragment, then sets those same fields back to null on unbind. All
 * lookups happen in the constructor, so the fragment's view fields are usable only after it
 * returns. The one piece of state is the target reference: the constructor sets it, unbind reads
 * and clears it, and this order allows unbind to run once per binding.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.filterSearch;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

public class SearchFilterFragment_ViewBinding implements Unbinder {
  /**
   * Points to the fragment whose fields are filled; it goes back to null in unbind, and that null
   * is how a repeated unbind call is detected.
   */
  private SearchFilterFragment target;

  /**
   * source must be a view whose hierarchy contains every ID used below. In Butter Knife, a missing
   * ID or a view of an incompatible class makes the lookup throw IllegalStateException with the
   * quoted field description in the message, so a layout edit that removes or retypes one of these
   * views fails at bind time rather than at first use.
   */
  public SearchFilterFragment_ViewBinding(SearchFilterFragment target, View source) {
    this.target = target;

    target.scrollViewSearch = Utils.findRequiredViewAsType(source, R.id.scrollViewSearch, "field 'scrollViewSearch'", NestedScrollView.class);
    target.txt_category = Utils.findRequiredViewAsType(source, R.id.txt_category, "field 'txt_category'", CustomTextView.class);
    target.recyclerViewSearchCategory = Utils.findRequiredViewAsType(source, R.id.recyclerViewSearchCategory, "field 'recyclerViewSearchCategory'", RecyclerView.class);
    target.recyclerViewSearchSubCategory = Utils.findRequiredViewAsType(source, R.id.recyclerViewSearchSubCategory, "field 'recyclerViewSearchSubCategory'", RecyclerView.class);
    target.textViewSubCat = Utils.findRequiredViewAsType(source, R.id.textViewSubCat, "field 'textViewSubCat'", TextView.class);
    target.txt_deal_type = Utils.findRequiredViewAsType(source, R.id.txt_deal_type, "field 'txt_deal_type'", CustomTextView.class);
    target.deal_type_container = Utils.findRequiredViewAsType(source, R.id.deal_type_container, "field 'deal_type_container'", RelativeLayout.class);
    // The *_click views are fetched with findRequiredView, which checks only that the view exists
    // and returns it as a plain View, so any widget class in the layout satisfies these fields.
    target.deal_click = Utils.findRequiredView(source, R.id.deal_click, "field 'deal_click'");
    target.textViewDealType = Utils.findRequiredViewAsType(source, R.id.textViewDealType, "field 'textViewDealType'", TextView.class);
    target.txt_country = Utils.findRequiredViewAsType(source, R.id.txt_country, "field 'txt_country'", CustomTextView.class);
    target.country_click = Utils.findRequiredView(source, R.id.country_click, "field 'country_click'");
    target.textViewCountry = Utils.findRequiredViewAsType(source, R.id.textViewCountry, "field 'textViewCountry'", TextView.class);
    target.country_container = Utils.findRequiredViewAsType(source, R.id.country_container, "field 'country_container'", RelativeLayout.class);
    target.txt_city = Utils.findRequiredViewAsType(source, R.id.txt_city, "field 'txt_city'", CustomTextView.class);
    target.city_click = Utils.findRequiredView(source, R.id.city_click, "field 'city_click'");
    target.textViewCity = Utils.findRequiredViewAsType(source, R.id.textViewCity, "field 'textViewCity'", TextView.class);
    target.city_container = Utils.findRequiredViewAsType(source, R.id.city_container, "field 'city_container'", RelativeLayout.class);
    target.txt_mall = Utils.findRequiredViewAsType(source, R.id.txt_mall, "field 'txt_mall'", CustomTextView.class);
    target.mall_click = Utils.findRequiredView(source, R.id.mall_click, "field 'mall_click'");
    target.textViewMall = Utils.findRequiredViewAsType(source, R.id.textViewMall, "field 'textViewMall'", TextView.class);
    target.mall_container = Utils.findRequiredViewAsType(source, R.id.mall_container, "field 'mall_container'", RelativeLayout.class);
    target.txt_company = Utils.findRequiredViewAsType(source, R.id.txt_company, "field 'txt_company'", CustomTextView.class);
    target.company_click = Utils.findRequiredView(source, R.id.company_click, "field 'company_click'");
    target.textViewCompany = Utils.findRequiredViewAsType(source, R.id.textViewCompany, "field 'textViewCompany'", TextView.class);
    target.company_container = Utils.findRequiredViewAsType(source, R.id.company_container, "field 'company_container'", RelativeLayout.class);
    // The textViewClear field is typed and cast-checked as Button despite its name, so the layout
    // must hold a Button (or subclass) under this ID.
    target.textViewClear = Utils.findRequiredViewAsType(source, R.id.textViewClear, "field 'textViewClear'", Button.class);
    target.editTextTitle = Utils.findRequiredViewAsType(source, R.id.editTextTitle, "field 'editTextTitle'", EditText.class);
    target.txt_rating = Utils.findRequiredViewAsType(source, R.id.txt_rating, "field 'txt_rating'", CustomTextView.class);
    // Field name and resource ID differ here (ratingBar versus ratingBarUser), so a rename of the
    // layout ID must be made in this call too.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBarUser, "field 'ratingBar'", RatingBar.class);
    target.txt_discount_range = Utils.findRequiredViewAsType(source, R.id.txt_discount_range, "field 'txt_discount_range'", CustomTextView.class);
    // The layout view under this ID must be a CrystalRangeSeekbar from that library, or the cast
    // check throws.
    target.rangeSeekBarTextColorWithCode = Utils.findRequiredViewAsType(source, R.id.rangeSeekBarTextColorWithCode, "field 'rangeSeekBarTextColorWithCode'", CrystalRangeSeekbar.class);
    target.discount_range_container = Utils.findRequiredViewAsType(source, R.id.discount_range_container, "field 'discount_range_container'", LinearLayout.class);
    // These two fields use camelCase names but snake_case IDs (tv_range_max, tv_range_min); the
    // description string records the field name, not the ID.
    target.tvRangeMax = Utils.findRequiredViewAsType(source, R.id.tv_range_max, "field 'tvRangeMax'", TextView.class);
    target.tvRangeMin = Utils.findRequiredViewAsType(source, R.id.tv_range_min, "field 'tvRangeMin'", TextView.class);
    target.rlInputSubCat = Utils.findRequiredViewAsType(source, R.id.rlInputSubCat, "field 'rlInputSubCat'", RelativeLayout.class);
    target.iv_deselect_cat = Utils.findRequiredViewAsType(source, R.id.iv_deselect_cat, "field 'iv_deselect_cat'", ImageView.class);
    target.btn_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btn_search'", Button.class);
  }

  /**
   * Takes the target into a local before clearing the shared reference, so the field resets below
   * still have a fragment to work on.
   */
  @Override
  public void unbind() {
    SearchFilterFragment target = this.target;
    // A second call finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, leaving the fragment with no references to
    // the old layout's views; a field added to the constructor needs a matching reset in this
    // list.
    target.scrollViewSearch = null;
    target.txt_category = null;
    target.recyclerViewSearchCategory = null;
    target.recyclerViewSearchSubCategory = null;
    target.textViewSubCat = null;
    target.txt_deal_type = null;
    target.deal_type_container = null;
    target.deal_click = null;
    target.textViewDealType = null;
    target.txt_country = null;
    target.country_click = null;
    target.textViewCountry = null;
    target.country_container = null;
    target.txt_city = null;
    target.city_click = null;
    target.textViewCity = null;
    target.city_container = null;
    target.txt_mall = null;
    target.mall_click = null;
    target.textViewMall = null;
    target.mall_container = null;
    target.txt_company = null;
    target.company_click = null;
    target.textViewCompany = null;
    target.company_container = null;
    target.textViewClear = null;
    target.editTextTitle = null;
    target.txt_rating = null;
    target.ratingBar = null;
    target.txt_discount_range = null;
    target.rangeSeekBarTextColorWithCode = null;
    target.discount_range_container = null;
    target.tvRangeMax = null;
    target.tvRangeMin = null;
    target.rlInputSubCat = null;
    target.iv_deselect_cat = null;
    target.btn_search = null;
  }
}

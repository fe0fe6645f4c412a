/*
 * Reuses ListingDealAdapter2 unchanged, giving one centre-cropped image page per URL under this
 * package's name.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.subCategoryDeal;

import android.content.Context;

import java.util.List;

import alraro.esaad.ae.esaad_alraro.ui.deal.listingDeal.adapter.ListingDealAdapter2;

/** The deal's images a page each, in the full-screen gallery. */
public class ImagePagerAdapter extends ListingDealAdapter2 {

    public ImagePagerAdapter(Context context, List<String> images) {
        super(context, images);
    }
}

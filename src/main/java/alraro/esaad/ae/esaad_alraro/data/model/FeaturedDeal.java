/*
 * Adds only an alias; its own CREATOR makes parcels come back as FeaturedDeal, not BannerDeal.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

/** A deal of the home page's featured row: its discount percent is the "to" value. */
public class FeaturedDeal extends BannerDeal {

    public static final Creator<FeaturedDeal> CREATOR = creator(FeaturedDeal.class);

    public String getDiscountPercent() {
        return getDiscountTo();
    }
}

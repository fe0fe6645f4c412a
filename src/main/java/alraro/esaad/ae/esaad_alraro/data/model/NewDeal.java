/*
 * Reuses BannerDeal's data under the names the new-deals row reads; both getters only forward, so
 * any change to BannerDeal's values shows here too.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

/** A deal of the home page's new row: its category is its deal type, its discount the "to" value. */
public class NewDeal extends BannerDeal {

    public static final Creator<NewDeal> CREATOR = creator(NewDeal.class);

    public String getDealType() {
        return getCategoryName();
    }

    public String getDiscount() {
        return getDiscountTo();
    }
}

/*
 * Filled only through its constructor and read only through getters, so its references never
 * change after building, though the lists themselves can. Both counts are strings.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

import java.util.ArrayList;

/** The older home page (api deals/home): its banners, new and featured deals and their counts. */
public class DealsResponse {

    /**
     * Each row has its own element type; FeaturedDeal extends BannerDeal.
     */
    private ArrayList<BannerDeal> bannerDeals;
    private ArrayList<NewDeal> newDeals;
    private ArrayList<FeaturedDeal> featuredDeals;
    private String newDealsCount, featuredDealsCount;

    /**
     * The two counts are both strings and come last, new before featured, so swapping them still
     * compiles.
     */
    public DealsResponse(ArrayList<BannerDeal> bannerDeals, ArrayList<NewDeal> newDeals, ArrayList<FeaturedDeal> featuredDeals, String newDealsCount, String featuredDealsCount) {
        this.bannerDeals = bannerDeals;
        this.newDeals = newDeals;
        this.featuredDeals = featuredDeals;
        this.newDealsCount = newDealsCount;
        this.featuredDealsCount = featuredDealsCount;
    }

    public ArrayList<BannerDeal> getBannerDeals() {
        return bannerDeals;
    }

    public ArrayList<NewDeal> getNewDeals() {
        return newDeals;
    }

    public ArrayList<FeaturedDeal> getFeaturedDeals() {
        return featuredDeals;
    }

    public String getNewDealsCount() {
        return newDealsCount;
    }

    public String getFeaturedDealsCount() {
        return featuredDealsCount;
    }
}

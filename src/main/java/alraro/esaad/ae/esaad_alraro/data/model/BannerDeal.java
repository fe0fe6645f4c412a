/*
 * Has getters only, except the favourite flag, which either spelling of its setter can flip.
 * Parcels go through JsonParcelable's JSON, so a flipped flag travels with the object.
 * FeaturedDeal extends this with its own CREATOR.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

/**
 * A deal of the older home page (api deals/home): a banner, or with NewDeal and FeaturedDeal an
 * item of the new and featured rows. A banner without an id or merchant id is an image only.
 */
public class BannerDeal extends JsonParcelable {

    /**
     * Gives BannerDeal objects; a subclass needs its own CREATOR to come back as itself, as
     * FeaturedDeal has.
     */
    public static final Creator<BannerDeal> CREATOR = creator(BannerDeal.class);

    /**
     * Boxed, so an unset value stays null rather than 0; id and dealId are separate values.
     */
    private Integer id, dealId, branchId, merchantId;
    private String name, categoryName, categoryColor, location, phone, imageUrl;
    private String discountFrom, discountTo, startDate, endDate;
    private Float rating;
    private Double latitude, longitude;
    /**
     * Plain booleans: unset values read as false.
     */
    private boolean specialOffer, favourite;

    public Integer getId() {
        return id;
    }

    public Integer getDealId() {
        return dealId;
    }

    public Integer getBranchId() {
        return branchId;
    }

    public Integer getMerchantId() {
        return merchantId;
    }

    public String getName() {
        return name;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryColor() {
        return categoryColor;
    }

    public String getLocation() {
        return location;
    }

    public String getPhone() {
        return phone;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDiscountFrom() {
        return discountFrom;
    }

    public String getDiscountTo() {
        return discountTo;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public Float getRating() {
        return rating;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public boolean isSpecialOffer() {
        return specialOffer;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    /**
     * Same field as isFavourite; both spellings read and write one flag.
     */
    public boolean isFavorite() {
        return favourite;
    }

    public void setFavorite(boolean favourite) {
        this.favourite = favourite;
    }
}

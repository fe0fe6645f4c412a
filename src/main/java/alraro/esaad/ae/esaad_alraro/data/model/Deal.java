/*
 * Getters only, apart from the favourite flag; each alias returns the same field as its partner,
 * so renaming or removing a field changes both names. Parcels travel as JSON through
 * JsonParcelable and keep a flipped favourite flag. Unlike BannerDeal there is no separate deal
 * id.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

import java.util.List;

/**
 * A deal at one of its branches, as the older deal lists and the deal details answer it (also
 * imported as data.models.Deal and model.api.Deal). Some values are read under two names: the
 * category as type, its colour as color, the image as banner, the links with and without "Link".
 */
public class Deal extends JsonParcelable {

    public static final Creator<Deal> CREATOR = creator(Deal.class);

    /**
     * Boxed, so an unset id reads as null, not 0.
     */
    private Integer id, branchId, companyId;
    private String name, description, shortDescription, categoryName, categoryColor, location, phone;
    /**
     * Kept as strings, the views count and discounts included; nothing here converts them.
     */
    private String discountFrom, discountTo, startDate, endDate, imageUrl, mapPinUrl, viewsCount;
    private String website, facebook, twitter, instagram, companyImage, companyDescription;
    /**
     * Null when unset, not empty.
     */
    private List<String> images, pdfs;
    /**
     * Boxed: null when unset.
     */
    private Float rating;
    private Double latitude, longitude;
    /**
     * Plain booleans: unset values read as false.
     */
    private boolean specialOffer, favourite;

    public Integer getId() {
        return id;
    }

    /**
     * Returns id, the same value as getId.
     */
    public Integer getDealId() {
        return id;
    }

    public Integer getBranchId() {
        return branchId;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public String getName() {
        return name;
    }

    /**
     * Same field as getName.
     */
    public String getTitle() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Same field as getCategoryName, as getColor is for the colour.
     */
    public String getType() {
        return categoryName;
    }

    public String getCategoryColor() {
        return categoryColor;
    }

    public String getColor() {
        return categoryColor;
    }

    public String getLocation() {
        return location;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Same field as getPhone.
     */
    public String getPhoneNumber() {
        return phone;
    }

    public String getDiscountFrom() {
        return discountFrom;
    }

    public String getDiscountTo() {
        return discountTo;
    }

    /** The deal's discount, its top percentage. */
    public String getDiscount() {
        // With discountFrom "20" and discountTo "70", both getDiscount and getDiscountTo return
        // "70".
        return discountTo;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Same field as getImageUrl.
     */
    public String getBannerUrl() {
        return imageUrl;
    }

    public String getMapPinUrl() {
        return mapPinUrl;
    }

    public String getViewsCount() {
        return viewsCount;
    }

    public String getWebsite() {
        return website;
    }

    public String getFacebook() {
        return facebook;
    }

    /**
     * Each Link getter returns the same field as its plain partner.
     */
    public String getFacebookLink() {
        return facebook;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getTwitterLink() {
        return twitter;
    }

    public String getInstagram() {
        return instagram;
    }

    public String getInstagramLink() {
        return instagram;
    }

    public String getCompanyImage() {
        return companyImage;
    }

    public String getCompanyDescription() {
        return companyDescription;
    }

    public List<String> getImages() {
        return images;
    }

    public List<String> getPdfs() {
        return pdfs;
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

    /**
     * Changes only this object's field; nothing here reaches the backend.
     */
    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }
}

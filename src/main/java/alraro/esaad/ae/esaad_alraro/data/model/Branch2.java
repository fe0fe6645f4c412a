/*
 * Getters only; several pairs return the same field, so changing one field changes what both names
 * give. Like BannerDeal it parcels as JSON through its CREATOR, but it carries no merchant id,
 * coordinates or favourite flag.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

/**
 * A deal at one branch, as a deal's branch list and the deals at a map location answer it (also
 * imported as data.models.Branch2 and network.model.Branch2). Its name and location are read as the
 * branch's too, its category as category or deal type, its "to" discount as discount or percent.
 */
public class Branch2 extends JsonParcelable {

    public static final Creator<Branch2> CREATOR = creator(Branch2.class);

    /**
     * Boxed: null when unset.
     */
    private Integer dealId, branchId;
    private String name, location, categoryName, categoryColor, imageUrl;
    private String discountFrom, discountTo, startDate, endDate;
    private Float rating;
    /**
     * False when unset.
     */
    private boolean specialOffer;

    public Integer getDealId() {
        return dealId;
    }

    public Integer getBranchId() {
        return branchId;
    }

    public String getName() {
        return name;
    }

    public String getBranchName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public String getBranchLocation() {
        return location;
    }

    /**
     * getCategory and getDealType both return categoryName.
     */
    public String getCategory() {
        return categoryName;
    }

    public String getDealType() {
        return categoryName;
    }

    public String getCategoryColor() {
        return categoryColor;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDiscountFrom() {
        return discountFrom;
    }

    /**
     * getDiscount and getDiscountPercent both give the "to" value: with discountFrom "10" and
     * discountTo "40" they return "40", and only getDiscountFrom gives "10".
     */
    public String getDiscount() {
        return discountTo;
    }

    public String getDiscountPercent() {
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

    public boolean isSpecialOffer() {
        return specialOffer;
    }
}

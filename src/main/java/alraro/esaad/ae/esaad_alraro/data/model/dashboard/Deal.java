/*
 * Extends AvailedDeal, so a row carries dealId, branchId and imageUrl along with its own read-only
 * dashboard fields. The amounts are boxed Doubles that may be null, so formatting them needs a
 * null check; discountPercent is text, not a number. active and specialDeal are primitives and
 * read false when absent.
 */
package alraro.esaad.ae.esaad_alraro.data.model.dashboard;

import alraro.esaad.ae.esaad_alraro.data.model.availed.AvailedDeal;

/**
 * A row of the dashboard: a deal the user availed (or, for a retailer, sold) at a branch, with the
 * amounts; it opens the deal's details as the availed deal it is (AVAILED_DEALS).
 */
public class Deal extends AvailedDeal {

    private String dealName, branchName, city, date, discountPercent, userName;
    private Double totalAmount, savedAmount;
    /**
     * Boxed as well, so unboxing a missing rating throws.
     */
    private Float rating;
    private boolean active, specialDeal;

    public String getDealName() {
        return dealName;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getCity() {
        return city;
    }

    public String getDate() {
        return date;
    }

    public String getDiscountPercent() {
        return discountPercent;
    }

    public String getUserName() {
        return userName;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public Double getSavedAmount() {
        return savedAmount;
    }

    public Float getRating() {
        return rating;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isSpecialDeal() {
        return specialDeal;
    }
}

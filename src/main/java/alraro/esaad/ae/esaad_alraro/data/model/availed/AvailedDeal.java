/*
 * Parcelable through JsonParcelable's creator; dealId and branchId are boxed and may be null. The
 * dashboard's Deal extends it, so every dashboard row can be handed on as an AvailedDeal.
 */
package alraro.esaad.ae.esaad_alraro.data.model.availed;

import alraro.esaad.ae.esaad_alraro.data.model.JsonParcelable;

/** A deal the user availed, as the deal details open it (AVAILED_DEALS): the deal, its branch and image. */
public class AvailedDeal extends JsonParcelable {

    public static final Creator<AvailedDeal> CREATOR = creator(AvailedDeal.class);

    private Integer dealId, branchId;
    private String imageUrl;

    public Integer getDealId() {
        return dealId;
    }

    public Integer getBranchId() {
        return branchId;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

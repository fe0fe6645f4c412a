/*
 * Three strings, read only; id and dealId are separate fields, so one can be set while the other
 * is null.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

/**
 * A deal as the deal searches list it: its id, its code ("deal-branch-category" for an inquiry's
 * deal) and its name.
 */
public class DealItem extends JsonParcelable {

    public static final Creator<DealItem> CREATOR = creator(DealItem.class);

    private String id, dealId, name;

    public String getId() {
        return id;
    }

    public String getDealId() {
        return dealId;
    }

    public String getName() {
        return name;
    }
}

/*
 * A child of a category, parcelled through JsonParcelable's creator. The server's fields are
 * read-only, while selected is local state that the search form toggles. dealCount is a primitive,
 * so a missing count reads as 0.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

/** A sub category of a deal category (also imported as model.api.SubCategory), selectable in the search form. */
public class SubCategory extends JsonParcelable {

    public static final Creator<SubCategory> CREATOR = creator(SubCategory.class);

    private Integer id;
    private String name, iconUrl;
    private int dealCount;
    private boolean selected;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getDealCount() {
        return dealCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

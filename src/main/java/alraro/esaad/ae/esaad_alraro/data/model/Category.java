/*
 * Holds parsed values plus two the app changes: color, through its setter, and selected, which
 * starts false. JsonParcelable writes current field values, so a selection or a changed colour
 * survives passing the category through a bundle.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

import java.util.List;

/**
 * A deal category and its sub categories (api categories; also imported as api.model.Category and
 * model.api.Category), with the selection the search form keeps on it.
 */
public class Category extends JsonParcelable {

    public static final Creator<Category> CREATOR = creator(Category.class);

    private Integer id;
    private String name, color, iconUrl, imageUrl, subCategoryId;
    /**
     * Nullable, so an unset flag differs from false.
     */
    private Boolean hasColor;
    /**
     * A primitive, so an unset count reads as 0.
     */
    private int dealCount;
    private List<SubCategory> subCategories;
    /**
     * Starts false; only setSelected changes it here.
     */
    private boolean selected;

    public Integer getId() {
        return id;
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Boolean getHasColor() {
        return hasColor;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getDealCount() {
        return dealCount;
    }

    public List<SubCategory> getSubCategories() {
        return subCategories;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

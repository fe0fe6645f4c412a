/*
 * A mutable holder built by setters: name and header are separate strings, and setItems keeps the
 * given list itself, so later changes to that list show here. Unset values stay null.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

import java.util.List;

/** A group of categories in the inquiry's category list, under its heading. */
public class CategoryGroup {

    private String name, header;
    private List<CategoryItem> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public List<CategoryItem> getItems() {
        return items;
    }

    public void setItems(List<CategoryItem> items) {
        this.items = items;
    }
}

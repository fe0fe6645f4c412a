/*
 * Status comes from ErrorResponse; each Category carries its own sub categories, so one answer
 * fills both levels.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

import java.util.ArrayList;

/** The deal categories with their sub categories (api categories). */
public class CategoriesResponse extends ErrorResponse {

    private ArrayList<Category> categories;

    public ArrayList<Category> getCategories() {
        return categories;
    }
}

/*
 * Both lists live in static fields, so every caller shares them, and the getInstance object serves
 * only getUserId. They are null until saved. Saving stores the caller's list itself, so later
 * selections on its items show through the cache without saving again.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

import java.util.ArrayList;

import alraro.esaad.ae.esaad_alraro.base.BaseApplication;

/**
 * The categories the search forms fetched, kept while the app runs: the search tab's list (filter
 * categories) and the refine form's list (categories), each with the selections made on it.
 */
public class CategoryCache {

    private static final CategoryCache INSTANCE = new CategoryCache();
    /**
     * Independent: saving one never touches the other.
     */
    private static ArrayList<Category> categories, filterCategories;

    public static CategoryCache getInstance() {
        return INSTANCE;
    }

    /** The stored user's id, or null without one. */
    public String getUserId() {
        return BaseApplication.localeHelper.getUserId();
    }

    public static ArrayList<Category> getCategories() {
        return categories;
    }

    /**
     * Same field as getCategories.
     */
    public static ArrayList<Category> getCachedCategories() {
        return categories;
    }

    public static void saveCategories(ArrayList<Category> list) {
        categories = list;
    }

    public static ArrayList<Category> getFilterCategories() {
        return filterCategories;
    }

    public static void setFilterCategories(ArrayList<Category> list) {
        filterCategories = list;
    }
}

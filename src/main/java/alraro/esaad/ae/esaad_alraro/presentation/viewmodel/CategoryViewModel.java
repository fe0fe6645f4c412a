/*
 * Loads the deal categories for a language and a user and publishes the answer through one live
 * data that screens observe. fetchCategories builds a fresh API client and hands the call to
 * RegistrationViewModel.post, which posts the body, or null, to categoriesData. loadCategories is
 * the same call under another name.
 */
package alraro.esaad.ae.esaad_alraro.presentation.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import alraro.esaad.ae.esaad_alraro.api.client.ApiClientBuilder;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.data.model.CategoriesResponse;

/**
 * The older version's category model (also imported from domain.viewmodel and viewmodel.common):
 * the deal categories with their sub categories, or null when the call failed.
 */
public class CategoryViewModel extends ViewModel {

    /**
     * Holds only the latest answer, so a failed call replaces any earlier list with null.
     */
    private final MutableLiveData<CategoriesResponse> categoriesData = new MutableLiveData<>();

    public void fetchCategories(String language, String userId) {
        // A new ApiClientBuilder is made on every fetch rather than kept in a field.
        RegistrationViewModel.post(new ApiClientBuilder(BaseApplication.getInstance()).getApiRequest().fetchCategories(language, userId), categoriesData);
    }

    public void loadCategories(String language, String userId) {
        fetchCategories(language, userId);
    }

    public LiveData<CategoriesResponse> getCategoriesData() {
        return categoriesData;
    }
}

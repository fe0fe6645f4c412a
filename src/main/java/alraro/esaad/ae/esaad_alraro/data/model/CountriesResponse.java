/*
 * Status comes from ErrorResponse; the country list is null when unset.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

import java.util.ArrayList;

/** The countries the search forms offer (api countries). */
public class CountriesResponse extends ErrorResponse {

    private ArrayList<Country> countries;

    public ArrayList<Country> getCountries() {
        return countries;
    }
}

/*
 * Status comes from ErrorResponse; getCompanies and getData return the same list, null when unset.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

import java.util.ArrayList;

/** The companies the search forms offer (api companies). */
public class CompaniesResponse extends ErrorResponse {

    private ArrayList<Company> companies;

    public ArrayList<Company> getCompanies() {
        return companies;
    }

    /** The companies, as the redeem form reads them. */
    public ArrayList<Company> getData() {
        return companies;
    }
}

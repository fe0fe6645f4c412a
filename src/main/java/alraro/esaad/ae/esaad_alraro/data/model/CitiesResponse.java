/*
 * Status comes from ErrorResponse; the city list is null when unset.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

import java.util.ArrayList;

/** The cities of a country (api cities). */
public class CitiesResponse extends ErrorResponse {

    private ArrayList<City2> cities;

    public ArrayList<City2> getCities() {
        return cities;
    }
}

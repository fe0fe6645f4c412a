/*
 * Status comes from ErrorResponse; the list is null when unset.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

import java.util.ArrayList;

/** The addresses of a city that registration offers. */
public class Location2Response extends ErrorResponse {

    private ArrayList<Location2> locations;

    public ArrayList<Location2> getLocations() {
        return locations;
    }
}

/*
 * Status comes from ErrorResponse; its elements are BranchLocation objects from the network model
 * package, and the list is null when unset.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

import java.util.ArrayList;

import alraro.esaad.ae.esaad_alraro.network.model.BranchLocation;

/** The deal locations near a place (api locations/nearby). */
public class LocationsResponse extends ErrorResponse {

    private ArrayList<BranchLocation> locations;

    public ArrayList<BranchLocation> getLocations() {
        return locations;
    }
}

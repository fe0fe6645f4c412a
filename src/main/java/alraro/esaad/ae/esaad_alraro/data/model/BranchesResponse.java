/*
 * Status comes from ErrorResponse; the branches list is null when unset.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

import java.util.ArrayList;

/** A deal's other branches (api deal/branches). */
public class BranchesResponse extends ErrorResponse {

    private ArrayList<Branch2> branches;

    public ArrayList<Branch2> getBranches() {
        return branches;
    }
}

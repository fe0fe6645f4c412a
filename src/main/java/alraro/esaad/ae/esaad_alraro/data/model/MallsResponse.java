/*
 * Adds the mall list to ErrorResponse's fields; the list is null when absent.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

import java.util.ArrayList;

/** The malls of a city (api malls). */
public class MallsResponse extends ErrorResponse {

    private ArrayList<Mall> malls;

    public ArrayList<Mall> getMalls() {
        return malls;
    }
}

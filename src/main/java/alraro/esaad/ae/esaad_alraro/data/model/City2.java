/*
 * Read only: its id and name are null when unset.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

/** A city the search form filters by: its id and name. */
public class City2 {

    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

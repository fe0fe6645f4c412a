/*
 * Read only: id and name stay null when unset.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

/** A company the search form filters by: its id and name. */
public class Company {

    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

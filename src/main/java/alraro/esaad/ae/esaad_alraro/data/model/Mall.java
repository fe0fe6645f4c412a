/*
 * Read-only mall entry; id is boxed, so it may be null when absent.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

/** A mall the search form filters by: its id and name. */
public class Mall {

    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

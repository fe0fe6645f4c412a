/*
 * Read only: id and name stay null when unset.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

/** An address (area) of a city, as registration picks it. */
public class Location2 {

    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

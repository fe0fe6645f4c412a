/*
 * Carries only an id and a name, both null when unset.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

/** A branch of a company, as registration and redeeming pick it. */
public class Branch {

    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

/*
 * Read only: id and name stay null when unset.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

/** A department an employee registers in. */
public class Department {

    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

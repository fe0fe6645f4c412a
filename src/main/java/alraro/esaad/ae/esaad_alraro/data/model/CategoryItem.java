/*
 * Read only: an id and a name, null when unset.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

/** A category an inquiry can be about. */
public class CategoryItem {

    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

/*
 * A mutable id and name pair: the setters let the app build the type list itself, and an unset id
 * stays null.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

/** A choice of the search form's deal type list (all, newest, nearest, featured, special offer). */
public class DealType {

    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

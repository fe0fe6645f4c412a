/*
 * Every value has a setter, so a Country can be built in the app as well as parsed; the boxed id
 * stays null until set.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

/** A country the search form filters by: its id, code ("UAE" is the default) and name. */
public class Country {

    private Integer id;
    private String code, name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

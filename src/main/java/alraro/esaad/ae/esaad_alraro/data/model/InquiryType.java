/*
 * Every value has a setter, so a type can be built in the app as well as parsed; code is a string,
 * and the id stays null until set.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

/** A kind of inquiry (its code: "INQ", "FEEDBACK", ...). */
public class InquiryType {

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

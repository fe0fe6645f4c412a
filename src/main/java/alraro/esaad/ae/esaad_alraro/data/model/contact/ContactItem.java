/*
 * A mutable row filled through setters before it is shown; icon is an int that reads 0 until set,
 * and title and value stay null until set.
 */
package alraro.esaad.ae.esaad_alraro.data.model.contact;

/** One row of the contact list: its icon, title and value. */
public class ContactItem {

    private int icon;
    private String title, value;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

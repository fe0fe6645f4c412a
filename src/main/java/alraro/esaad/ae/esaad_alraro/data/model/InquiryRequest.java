/*
 * Write-only: built through setters, and every value left unset stays null. The two ids differ in
 * type: categoryId is a boxed Integer, while dealId is a string.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

/** An inquiry or feedback as sent: its type, the sender, the category and deal it is about, subject and text. */
public class InquiryRequest {

    private Integer typeId, categoryId;
    private String name, email, mobile, dealId, subject, query;

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Keeps the deal's string id as given, with no parsing.
     */
    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}

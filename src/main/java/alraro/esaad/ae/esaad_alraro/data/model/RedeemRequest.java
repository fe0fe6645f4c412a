/*
 * A write-only redemption payload filled through setters and then sent as it is. The amounts and
 * the percentage travel as strings, so the caller decides their format. branchId stays null until
 * setBranchId is called. employee defaults to false, which is the retailer case unless it is set.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

/**
 * A redemption as sent: the deal and branch, whether an employee redeems it (with the invoice, its
 * picture and number) or a retailer, the employee's barcode, the amounts and the discount.
 */
public class RedeemRequest {

    private String dealId, invoiceNumber, barcode, totalAmount, amountAfterRedeem, discountPercentage;
    private Integer branchId;
    private boolean employee;
    /**
     * The raw bytes of the invoice picture, kept by reference: if the array changes after
     * setInvoiceImage, what is sent changes too.
     */
    private byte[] invoiceImage;

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public void setEmployee(boolean employee) {
        this.employee = employee;
    }

    public void setInvoiceImage(byte[] invoiceImage) {
        this.invoiceImage = invoiceImage;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setAmountAfterRedeem(String amountAfterRedeem) {
        this.amountAfterRedeem = amountAfterRedeem;
    }

    public void setDiscountPercentage(String discountPercentage) {
        this.discountPercentage = discountPercentage;
    }
}

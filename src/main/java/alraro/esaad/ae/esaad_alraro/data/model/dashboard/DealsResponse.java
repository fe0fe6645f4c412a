/*
 * Carries both roles' figures in one object. An employee's answer fills totalAvailed, totalSaved
 * and availedDeals, and a retailer's answer fills totalSold, totalSales and soldDeals. All are
 * boxed values or lists, so fields an answer leaves out read as null, not zero.
 */
package alraro.esaad.ae.esaad_alraro.data.model.dashboard;

import java.util.List;

/** The dashboard's figures: an employee's availed deals and savings, a retailer's sold deals and sales. */
public class DealsResponse {

    private Integer totalAvailed, totalSold;
    private Double totalSaved, totalSales;
    private List<Deal> availedDeals, soldDeals;

    public Integer getTotalAvailed() {
        return totalAvailed;
    }

    public Double getTotalSaved() {
        return totalSaved;
    }

    public List<Deal> getAvailedDeals() {
        return availedDeals;
    }

    public Integer getTotalSold() {
        return totalSold;
    }

    public Double getTotalSales() {
        return totalSales;
    }

    public List<Deal> getSoldDeals() {
        return soldDeals;
    }
}

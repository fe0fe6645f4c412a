/*
 * Deals come in two places: Deal objects under deals, and Branch2 objects as the inherited data.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of deals (api deals and deals/search): the deals and the total, under meta for the deal
 * lists and under pagination for the search; the deals at a map location come as its data.
 */
public class DealListResponse extends ApiResponse<List<Branch2>> {

    private ArrayList<Deal> deals;
    /**
     * Both have the same type; whichever is unset is null.
     */
    private Total meta, pagination;

    public ArrayList<Deal> getDeals() {
        return deals;
    }

    public Total getMeta() {
        return meta;
    }

    public Total getPagination() {
        return pagination;
    }

    /** The number of deals that match, over all pages. */
    public static class Total {

        /**
         * A primitive, so an unset total reads as 0; getTotal and getTotalCount return it alike.
         */
        private int total;

        public int getTotal() {
            return total;
        }

        public int getTotalCount() {
            return total;
        }
    }
}

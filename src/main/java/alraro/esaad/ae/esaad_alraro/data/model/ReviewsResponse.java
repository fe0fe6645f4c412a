/*
 * Adds a deal's review list to ErrorResponse's fields; null when the answer omits it.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

import java.util.ArrayList;

/** A deal's reviews (api deal/reviews), also after one was added. */
public class ReviewsResponse extends ErrorResponse {

    private ArrayList<Review> reviews;

    public ArrayList<Review> getReviews() {
        return reviews;
    }
}

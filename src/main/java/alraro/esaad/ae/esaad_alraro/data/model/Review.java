/*
 * A read-only review row as the server gives it. Id and rating are boxed and may be null, so
 * unboxing a missing rating into a float throws.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

/** A user's review of a deal: who, the rating, the text, the date and the user's picture. */
public class Review {

    private Integer id;
    private String username, review, date, imageUrl;
    private Float rating;

    public Integer getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getReview() {
        return review;
    }

    public String getDate() {
        return date;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Float getRating() {
        return rating;
    }
}

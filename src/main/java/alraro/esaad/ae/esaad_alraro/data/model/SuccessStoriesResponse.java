/*
 * Wraps one page of stories with a Pagination block whose totalCount tells callers whether more
 * pages remain; it is primitive, so it reads 0 when omitted.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

import java.util.List;

/** A page of success stories and how many there are in all. */
public class SuccessStoriesResponse extends ErrorResponse {

    private Pagination pagination;
    private List<SuccessStory> stories;

    public Pagination getPagination() {
        return pagination;
    }

    public List<SuccessStory> getStories() {
        return stories;
    }

    public static class Pagination {

        private int totalCount;

        public int getTotalCount() {
            return totalCount;
        }
    }
}

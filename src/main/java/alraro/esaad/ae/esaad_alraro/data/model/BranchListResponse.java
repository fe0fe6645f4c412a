/*
 * getBranches is getData under another name, so both return the same list, or null.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

import java.util.List;

/** A company's branches (data), also read as its branches. */
public class BranchListResponse extends ApiResponse<List<Branch>> {

    public List<Branch> getBranches() {
        return getData();
    }
}

/*
 * Holds the filter sections that Gson reads from the filters key.
 */
package app.merchant

import com.google.gson.annotations.SerializedName

class FiltersResponse {
    @SerializedName("filters")
    val filters: List<FiltersSection>? = null
}

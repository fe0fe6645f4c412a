package app.merchant

import serialization.SerializedName

/**
 * A missing filters key leaves the list null rather than empty.
 */
class FiltersResponse {
    @SerializedName("filters")
    val filters: List<FiltersSection>? = null
}

/*
 * One list section mapped by Gson, carrying merchants, banner slides from the section_items key,
 * and an optional filter key and value. Every field is nullable and defaults to null.
 */
package app.merchant

import com.google.gson.annotations.SerializedName

data class CategoryListData(
    @SerializedName("section_identifier") val sectionIdentifier: String? = null,
    @SerializedName("category_name") val categoryName: String? = null,
    @SerializedName("merchants") val merchants: List<CategoryMerchants>? = null,
    @SerializedName("section_items") val bannerSection: List<CategoryBanner>? = null,
    @SerializedName("show_all") val showAll: Boolean? = null,
    @SerializedName("filter_key") val filterKey: String? = null,
    @SerializedName("filter_val") val filterValue: String? = null

)

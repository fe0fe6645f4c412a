/*
 * Gson-mapped home section: an identifier, title and sort position, plus whichever content it
 * carries, such as items, a search bar, a footer, or an image with a deeplink. Every field is
 * nullable, so callers must handle absent keys. HomeData holds a list of these.
 */
package home.sections

import com.google.gson.annotations.SerializedName

data class Section(
    @SerializedName("section_identifier")
    val sectionIdentifier: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("sort_order")
    val sortOrder: Int? = null,
    @SerializedName("show_all")
    val showAll: Boolean? = null,
    @SerializedName("section_items")
    val sectionItems: ArrayList<SectionItem>? = null,
    @SerializedName("search_bar")
    val searchBar: SearchBar? = null,
    @SerializedName("footer")
    val footer: Footer? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("deeplink")
    val deeplink: String? = null
) {
    /**
     * Nested items, search bar and footer print through their own toString, so the output spells
     * out every item and tag in the section.
     */
    override fun toString(): String {
        return StringBuilder().append("Sections(sectionIdentifier=").append(this.sectionIdentifier).append(", title=").append(
            this.title
        ).append(", sortOrder=").append(this.sortOrder).append(", showAll=").append(
            this.showAll
        ).append(", sectionItems=").append(this.sectionItems).append(", searchBar=").append(this.searchBar).append(
            ", footer="
        ).append(this.footer).append(", imageUrl=").append(this.imageUrl).append(", deeplink=")
            .append(
                this.deeplink
            ).append(')').toString()
    }
}

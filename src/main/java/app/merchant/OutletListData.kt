/*
 * Models one response of outlet listing data from JSON via Gson, and moves it between Android
 * components as a Parcelable. The data covers fuzzy-search status flags, search result and
 * featured merchant strings, outlets, banners, pagination, search filters and category sections.
 * The four ArrayList fields are non-null and written with only a size, whereas the nullable fields
 * each get a presence flag first. writeToParcel and OutletListDataCreator must handle these nine
 * fields in the same order, and nested items rely on the writeToParcel and CREATOR of their own
 * classes. The getters hand out the stored collections directly.
 */
package app.merchant

import android.os.Parcel
import android.os.Parcelable
import home.sections.SectionItem
import com.google.gson.annotations.SerializedName

class OutletListData(
    @SerializedName("is_fuzzy_search_results")
    private var isFuzzySearchResults: Boolean? = null,
    @SerializedName("is_fuzzy_server_down")
    private var isFuzzyServerDown: Boolean? = null,
    @SerializedName("search_results")
    private var searchResults: ArrayList<String>,
    @SerializedName("featured_merchants")
    private var featuredMerchants: ArrayList<String>,
    @SerializedName("outlets")
    private var outlets: ArrayList<Outlets>,
    @SerializedName("banners")
    private var banners: ArrayList<CategoryBanner>,
    @SerializedName("pagination")
    private var pagination: Pagination? = Pagination(),
    @SerializedName("search_filters")
    private var searchFilters: List<FiltersSection>? = null,
    @SerializedName("categories_section")
    private var categoriesSection: List<SectionItem>? = null
) : Parcelable {
    /**
     * Builds an empty instance: both flags null, the four required lists empty, a Pagination with
     * both counts null, and no filters or category sections.
     */
    constructor() : this(
        null,
        null,
        ArrayList(),
        ArrayList(),
        ArrayList(),
        ArrayList(),
        Pagination(),
        null,
        null
    )

    /**
     * Returns the stored list itself, so a caller that adds or removes banners changes this object
     * and therefore its equals and hashCode results.
     */
    fun getBanners(): ArrayList<CategoryBanner> {
        return this.banners
    }

    fun getCategoriesSection(): List<SectionItem>? {
        return this.categoriesSection
    }

    fun getSearchFilters(): List<FiltersSection>? {
        return this.searchFilters
    }

    fun getOutlets(): ArrayList<Outlets> {
        return this.outlets
    }

    fun getPagination(): Pagination? {
        return this.pagination
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is OutletListData) {
                return false
            }
            if (isFuzzySearchResults != other.isFuzzySearchResults) {
                return false
            }
            if (isFuzzyServerDown != other.isFuzzyServerDown) {
                return false
            }
            if (searchResults != other.searchResults) {
                return false
            }
            if (featuredMerchants != other.featuredMerchants) {
                return false
            }
            if (outlets != other.outlets) {
                return false
            }
            if (banners != other.banners) {
                return false
            }
            if (pagination != other.pagination) {
                return false
            }
            if (searchFilters != other.searchFilters) {
                return false
            }
            if (categoriesSection != other.categoriesSection) {
                return false
            }
        }
        return true
    }

    /**
     * Uses the same 31-based chain as the other classes, written with temporaries; result starts
     * at 0 and takes the category sections' hash only when that list is non-null. As a worked
     * number, an instance from the no-argument constructor hashes to 917086144, since each empty
     * ArrayList hashes to 1 and the null fields and the empty Pagination add 0.
     */
    override fun hashCode(): Int {
        var result = 0
        val fuzzySearchResults1 = this.isFuzzySearchResults
        val result2 = (if (fuzzySearchResults1 != null) fuzzySearchResults1.hashCode() else 0) * 31
        val fuzzyServerDown1 = this.isFuzzyServerDown
        val result3 =
            ((result2 + (if (fuzzyServerDown1 != null) fuzzyServerDown1.hashCode() else 0)) * 31) + this.searchResults.hashCode()
        val pagination1 = (((((((result3 * 31) + this.featuredMerchants.hashCode()) * 31) + this.outlets.hashCode()) * 31) + this.banners.hashCode()) * 31) + (this.pagination?.hashCode()
            ?: 0)
        val searchFilters1 = this.searchFilters
        val result4 =
            (pagination1 * 31) + (if (searchFilters1 != null) searchFilters1.hashCode() else 0)
        val categoriesSection1 = this.categoriesSection
        if (categoriesSection1 != null) {
            result = categoriesSection1.hashCode()
        }
        return result4 * 31 + result
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("OutletListData(isFuzzySearchResults=").append(this.isFuzzySearchResults)
            .append(", isFuzzyServerDown=").append(this.isFuzzyServerDown)
        sb.append(", searchResults=").append(this.searchResults).append(", featuredMerchants=")
            .append(this.featuredMerchants).append(", outlets=").append(this.outlets)
        sb.append(", banners=").append(this.banners).append(", pagination=").append(this.pagination)
            .append(", filters=").append(this.searchFilters)
        sb.append(", categoriesSection=").append(this.categoriesSection).append(')')
        return sb.toString()
    }

    /**
     * Layout: the two nullable Booleans each go out as a flag plus 1/0, then the two string lists,
     * then outlets and banners each as a size followed by their items. Pagination, search filters
     * and category sections follow, each behind a 0/1 presence flag, and the last two lists also
     * carry a size.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        val bool = this.isFuzzySearchResults
        if (bool == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (bool) 1 else 0)
        }
        val bool2 = this.isFuzzyServerDown
        if (bool2 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (bool2) 1 else 0)
        }
        // writeStringList stores the length and each string, and the creator reads them back with
        // createStringArrayList in the same order.
        out.writeStringList(this.searchResults)
        out.writeStringList(this.featuredMerchants)
        // There is no presence flag here because outlets and banners are non-null types, so the
        // reader goes straight to the count.
        out.writeInt(this.outlets.size)
        for (outlets in this.outlets) {
            outlets.writeToParcel(out, flags)
        }
        out.writeInt(this.banners.size)
        for (banners in this.banners) {
            banners.writeToParcel(out, flags)
        }
        val pagination1 = this.pagination
        if (pagination1 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            pagination1.writeToParcel(out, flags)
        }
        val searchFilters1 = this.searchFilters
        if (searchFilters1 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(searchFilters1.size)
            for (filter in searchFilters1) {
                filter.writeToParcel(out, flags)
            }
        }
        val categoriesSection1 = this.categoriesSection
        if (categoriesSection1 == null) {
            out.writeInt(0)
            return
        }
        out.writeInt(1)
        out.writeInt(categoriesSection1.size)
        for (categories in categoriesSection1) {
            categories.writeToParcel(out, flags)
        }
    }

    class OutletListDataCreator : Parcelable.Creator<OutletListData> {

        override fun createFromParcel(parcel: Parcel): OutletListData {
            val readInt = parcel.readInt()
            val readBoolean = if (readInt == 0) null else parcel.readInt() != 0
            val readInt2 = parcel.readInt()
            val readBoolean2 = if (readInt2 == 0) null else parcel.readInt() != 0
            // The cast gives the constructor the non-null list type it needs; writeToParcel always
            // writes a real list here, since both string list fields are non-null.
            val createStringArrayList = parcel.createStringArrayList() as ArrayList<String>
            val createStringArrayList2 = parcel.createStringArrayList() as ArrayList<String>
            val readInt3 = parcel.readInt()
            // The initial capacity is the written count, so the loop below fills the list without
            // resizing.
            val arrayList = ArrayList<Outlets>(readInt3)
            for (i in 0 until readInt3) {
                arrayList.add(Outlets.CREATOR.createFromParcel(parcel))
            }
            val readInt4 = parcel.readInt()
            val arrayList2 = ArrayList<CategoryBanner>(readInt4)
            for (i2 in 0 until readInt4) {
                arrayList2.add(CategoryBanner.CREATOR.createFromParcel(parcel))
            }
            val readInt5 = parcel.readInt()
            // Pagination can come back as null when its flag is 0, even though both the
            // no-argument constructor and the parameter default supply a fresh Pagination.
            val obj = if (readInt5 == 0) null else Pagination.CREATOR.createFromParcel(parcel)
            // Null here means the filters flag was 0; a flag of 1 followed by a count of 0 yields
            // an empty list instead.
            var arrayList3: ArrayList<FiltersSection>? = null
            val i3 = parcel.readInt()
            if (i3 != 0) {
                val readInt6 = parcel.readInt()
                arrayList3 = ArrayList(readInt6)
                for (i4 in 0 until readInt6) {
                    arrayList3.add(FiltersSection.CREATOR.createFromParcel(parcel))
                }
            }
            var arrayList4: ArrayList<SectionItem>? = null
            val i5 = parcel.readInt()
            if (i5 != 0) {
                val readInt7 = parcel.readInt()
                arrayList4 = ArrayList(readInt7)
                for (i6 in 0 until readInt7) {
                    arrayList4.add(SectionItem.CREATOR.createFromParcel(parcel))
                }
            }
            // Argument order must match the primary constructor's parameters: the two Booleans,
            // the two string lists, outlets, banners, pagination, filters and categories.
            return OutletListData(
                readBoolean,
                readBoolean2,
                createStringArrayList,
                createStringArrayList2,
                arrayList,
                arrayList2,
                obj,
                arrayList3,
                arrayList4
            )
        }

        override fun newArray(size: Int): Array<OutletListData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OutletListData> = OutletListDataCreator()
    }
}

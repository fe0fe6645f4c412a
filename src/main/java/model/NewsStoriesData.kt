/*
 * Holds one news story that Gson fills from the JSON keys in the annotations, and lets it travel
 * through an Android Parcel. writeToParcel lays the fields out in a fixed order, and
 * NewsStoriesDataCreator.createFromParcel reads them back in exactly that order, so adding,
 * removing or moving a field means changing both methods together. Related stories are nested
 * instances written and read by these same two methods, recursively. The video goes through
 * Video's own writeToParcel and CREATOR. CREATOR in the companion is the static field the
 * Parcelable contract looks up.
 */
package model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property except videoFlag has a default, so code that builds one by hand must still pass
 * videoFlag.
 */
data class NewsStoriesData(
    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("status")
    val status: String? = null,

    @SerializedName("publish_date")
    val publishDate: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("images")
    val images: ArrayList<String>? = null,

    @SerializedName("images_web")
    val imagesWeb: ArrayList<String>? = null,

    @SerializedName("image_url")
    val imageUrl: String? = null,

    @SerializedName("image_url_web")
    val imageUrlWeb: String? = null,

    @SerializedName("related_news")
    val relatedNews: ArrayList<NewsStoriesData>? = null,

    @SerializedName("url")
    val url: String? = null,

    @SerializedName("video_flag")
    val videoFlag: Any?,

    @SerializedName("video")
    val video: Video? = null,
    ) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Nullable values are preceded by a 0/1 presence marker
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id!!)
        }
        // writeString and readString carry null on their own, so the String fields need no marker.
        out.writeString(status)
        out.writeString(publishDate)
        out.writeString(title)
        out.writeString(description)
        // writeStringList and createStringArrayList likewise keep a null list null.
        out.writeStringList(images)
        out.writeStringList(imagesWeb)
        out.writeString(imageUrl)
        out.writeString(imageUrlWeb)
        if (relatedNews == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Example: two related stories write 1, then 2, then each story's whole field sequence
            // inline, and any of those may nest its own related list.
            out.writeInt(relatedNews!!.size)
            for (i in relatedNews) i.writeToParcel(out, flags);
        }
        out.writeString(url)
        // writeValue tags the value with its type so that readValue can rebuild it; the reader
        // passes this class's loader for that.
        out.writeValue(videoFlag)
        if (video == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            video.writeToParcel(out, flags)
        }
    }

    class NewsStoriesDataCreator : Parcelable.Creator<NewsStoriesData> {
        override fun createFromParcel(parcel: Parcel): NewsStoriesData {
            // The marker is read first, and only a 1 is followed by the id itself.
            val id = if (parcel.readInt() == 0) null else parcel.readInt()
            val status = parcel.readString()
            val publishDate = parcel.readString()
            val title = parcel.readString()
            val description = parcel.readString()
            val images = parcel.createStringArrayList()
            val imagesWeb = parcel.createStringArrayList()
            val imageUrl = parcel.readString()
            val imageUrlWeb = parcel.readString()
            val relatedNews: ArrayList<NewsStoriesData>?
            if (parcel.readInt() == 0) {
                relatedNews = null
            } else {
                val size = parcel.readInt()
                relatedNews = ArrayList(size)
                // Each nested story is read through CREATOR in the same recursive order that
                // writeToParcel used.
                for (index in 0 until size) relatedNews.add(NewsStoriesData.CREATOR.createFromParcel(parcel))
            }
            val url = parcel.readString()
            val isVideo = parcel.readValue(NewsStoriesData::class.java.classLoader)
            val video = if (parcel.readInt() != 0) Video.CREATOR.createFromParcel(parcel) else null
            return NewsStoriesData(
                id, status, publishDate, title, description, images, imagesWeb, imageUrl,
                imageUrlWeb, relatedNews, url, isVideo, video
            )
        }

        override fun newArray(size: Int): Array<NewsStoriesData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsStoriesData> = NewsStoriesDataCreator()
    }
}

/*
 * Wraps one video URL from JSON and lets it cross an Android Parcel as a single string.
 * NewsStoriesData writes it after a presence marker and reads it back through CREATOR.
 */
package model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Video(
    @SerializedName("video_url")
    val videoUrl: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null URL survives the round trip through writeString.
        out.writeString(videoUrl)
    }

    class VideoCreator : Parcelable.Creator<Video> {
        override fun createFromParcel(parcel: Parcel): Video {
            return Video(parcel.readString())
        }

        override fun newArray(size: Int): Array<Video?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Video> = VideoCreator()
    }
}

/*
 * Describes a two-level JSON listing read with Gson: a root with a nullable list of Dir entries,
 * each holding a url and a file. Both levels are Parcelable. The root writes its Dir list first,
 * then url, then name, and its Parcel constructor reads them back in that same order.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SunlightWatchFacesModel(
    @SerializedName("dir")
    val dir: List<Dir>?,
    @SerializedName("url")
    val url: String,
    @SerializedName("name")
    val name: String
) : Parcelable {
    /**
     * A null list stays null when read back; a null url or name comes back as the text "null".
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(Dir.CREATOR),
        parcel.readString().toString(),
        parcel.readString().toString()
    ) {
    }

    /**
     * Each Dir is written by its own writeToParcel, so the list and the root fields share one
     * parcel in a fixed order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(dir)
        parcel.writeString(url)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Leaf entry with two strings, parceled as url then file.
     */
    @Keep
    data class Dir(
        @SerializedName("url")
        val url: String,
        @SerializedName("file")
        val file: String
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString().toString(),
            parcel.readString().toString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
            parcel.writeString(file)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Dir> {
                override fun createFromParcel(parcel: Parcel): Dir = Dir(parcel)
                override fun newArray(n: Int): Array<Dir?> = arrayOfNulls(n)
            }

        }
    }

    companion object {
        /**
         * Static creator Android uses to rebuild the root from a parcel.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<SunlightWatchFacesModel> {
            override fun createFromParcel(parcel: Parcel): SunlightWatchFacesModel =
                SunlightWatchFacesModel(parcel)

            override fun newArray(n: Int): Array<SunlightWatchFacesModel?> = arrayOfNulls(n)
        }

    }

}

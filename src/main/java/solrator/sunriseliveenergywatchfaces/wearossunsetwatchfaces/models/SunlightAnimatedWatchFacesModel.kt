/*
 * Defines a Gson-mapped tree of JSON directory entries that can also be passed between Android
 * components as Parcelables. The root holds a nullable list of DirMain, which holds DirType, which
 * holds DirTag, which holds leaf DirData entries carrying only a url and a file. Each level with
 * children writes its child list first, then url, then name, and its Parcel constructor reads back
 * in that same order. Writing the root therefore emits the whole tree depth-first, and reading
 * rebuilds it through each level's CREATOR.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking tools from removing or renaming these fields, which Gson finds by
 * reflection, and SerializedName ties each one to its JSON key.
 */
@Keep
data class SunlightAnimatedWatchFacesModel(
    @SerializedName("dir")
    val dir: List<DirMain>?,
    @SerializedName("url")
    val url: String,
    @SerializedName("name")
    val name: String
) : Parcelable {
    /**
     * Reads in the exact order writeToParcel wrote: list, url, name. A list written as null comes
     * back null, and a null string read back becomes the text "null" through toString.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(DirMain.CREATOR),
        parcel.readString().toString(),
        parcel.readString().toString()
    ) {
    }

    /**
     * writeTypedList calls writeToParcel on each DirMain in turn, so every nested level is written
     * inline into this same parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(dir)
        parcel.writeString(url)
        parcel.writeString(name)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Second level of the tree, with the same list, url and name layout as the root, but its
     * children are DirType.
     */
    @Keep
    data class DirMain(
        @SerializedName("dir")
        val dir: List<DirType>?,
        @SerializedName("url")
        val url: String,
        @SerializedName("name")
        val name: String
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.createTypedArrayList(DirType.CREATOR),
            parcel.readString().toString(),
            parcel.readString().toString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeTypedList(dir)
            parcel.writeString(url)
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a plain static field, the form Android looks up when
             * unmarshalling a Parcelable.
             */
            @JvmField
            val CREATOR = object : Parcelable.Creator<DirMain> {
                override fun createFromParcel(parcel: Parcel): DirMain = DirMain(parcel)
                // Returns an array of the requested size with every slot null.
                override fun newArray(n: Int): Array<DirMain?> = arrayOfNulls(n)
            }

        }
    }

    /**
     * Third level, holding DirTag children; its parcel order matches the other levels.
     */
    @Keep
    data class DirType(
        @SerializedName("dir")
        val dir: List<DirTag>?,
        @SerializedName("url")
        val url: String,
        @SerializedName("name")
        val name: String
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.createTypedArrayList(DirTag.CREATOR),
            parcel.readString().toString(),
            parcel.readString().toString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeTypedList(dir)
            parcel.writeString(url)
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<DirType> {
                override fun createFromParcel(parcel: Parcel): DirType = DirType(parcel)
                override fun newArray(n: Int): Array<DirType?> = arrayOfNulls(n)
            }

        }
    }

    /**
     * Lowest level that still has children; its list holds the leaf DirData entries.
     */
    @Keep
    data class DirTag(
        @SerializedName("dir")
        val dir: List<DirData>?,
        @SerializedName("url")
        val url: String,
        @SerializedName("name")
        val name: String
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.createTypedArrayList(DirData.CREATOR),
            parcel.readString().toString(),
            parcel.readString().toString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeTypedList(dir)
            parcel.writeString(url)
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<DirTag> {
                override fun createFromParcel(parcel: Parcel): DirTag = DirTag(parcel)
                override fun newArray(n: Int): Array<DirTag?> = arrayOfNulls(n)
            }

        }
    }

    /**
     * Leaf entry with no child list, so its parcel is just two strings, url and then file.
     */
    @Keep
    data class DirData(
        @SerializedName("url")
        val url: String,
        @SerializedName("file")
        val file: String
    ) : Parcelable {
        /**
         * Order must match writeToParcel, so url is read first and file second.
         */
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
            val CREATOR = object : Parcelable.Creator<DirData> {
                override fun createFromParcel(parcel: Parcel): DirData = DirData(parcel)
                override fun newArray(n: Int): Array<DirData?> = arrayOfNulls(n)
            }

        }
    }


    companion object {
        /**
         * The root's creator, used when the whole tree is read back from a parcel.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<SunlightAnimatedWatchFacesModel> {
            override fun createFromParcel(parcel: Parcel): SunlightAnimatedWatchFacesModel = SunlightAnimatedWatchFacesModel(parcel)
            override fun newArray(n: Int): Array<SunlightAnimatedWatchFacesModel?> = arrayOfNulls(n)
        }

    }

}

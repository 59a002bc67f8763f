/*
 * Reads a bundle written after a leading int marker: 0 means no bundle and returns null, and any
 * other value is followed by the bundle's data.
 */
package app.update;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleParcels {
    public static final int FLAG;

    static {
        FLAG = 0;
        BundleParcels.class.getClassLoader();
    }

    public static Parcelable readOptionalBundle(Parcel parcel) {
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        if (parcel.readInt() == 0) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }
}

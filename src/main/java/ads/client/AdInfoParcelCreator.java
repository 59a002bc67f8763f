/*
 * Rebuilds an AdInfoParcel from a Parcel by reading tagged fields up to the object's end position,
 * in whatever order they arrive.
 */
package ads.client;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class AdInfoParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateHeader returns the end position of this object's data; the loop below reads only
        // up to it.
        int end = ParcelReader.validateHeader(parcel);
        // Fields absent from the parcel keep these defaults, so the result may have a zero time
        // and null members.
        long time = 0L;
        AdSizeParcel adSize = null;
        Bundle extras = null;
        String name = null;
        String query = null;
        String sourceUrl = null;
        String userAgent = null;
        String appId = null;
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each header carry the field tag; for example a header whose low
            // bits are 5 fills query.
            switch (65535 & header) {
                case 1:
                    name = ParcelReader.readString(parcel, header);
                    break;
                case 2:
                    time = ParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    adSize = ParcelReader.readParcelable(parcel, header, AdSizeParcel.CREATOR);
                    break;
                case 4:
                    extras = ParcelReader.readBundle(parcel, header);
                    break;
                case 5:
                    query = ParcelReader.readString(parcel, header);
                    break;
                case 6:
                    sourceUrl = ParcelReader.readString(parcel, header);
                    break;
                case 7:
                    userAgent = ParcelReader.readString(parcel, header);
                    break;
                case 8:
                    appId = ParcelReader.readString(parcel, header);
                    break;
                // Unknown tags are skipped whole so later fields still line up.
                default:
                    ParcelReader.skipField(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the object's end before the instance is built.
        ParcelReader.ensureAtEnd(parcel, end);
        return new AdInfoParcel(name, time, adSize, extras, query, sourceUrl, userAgent, appId);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AdInfoParcel[size];
    }
}

/*
 * Carries one ad request's details and writes them to a Parcel as fields tagged 1 through 8, which
 * AdInfoParcelCreator reads back by the same tags into a new instance.
 */
package ads.client;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import common.Logger2;

public final class AdInfoParcel extends safeparcel.SafeParcel {
    public static final Parcelable.Creator<AdInfoParcel> CREATOR = new AdInfoParcelCreator();
    public long time;
    public final Bundle extras;
    public AdSizeParcel adSize;
    public final String userAgent, name, sourceUrl, appId, query;
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value from beginObjectHeader is handed to finishObjectHeader after the last field,
        // so every field write must sit between these two calls.
        int header = Logger2.beginObjectHeader(parcel, 20293);
        // Tag numbers here must match the cases in AdInfoParcelCreator; renumbering one side alone
        // puts values into the wrong fields.
        Logger2.writeString(parcel, 1, this.name);
        Logger2.writeLong(parcel, 2, this.time);
        Logger2.writeParcelable(parcel, 3, this.adSize, flags);
        Logger2.writeBundle(parcel, 4, this.extras);
        Logger2.writeString(parcel, 5, this.query);
        Logger2.writeString(parcel, 6, this.sourceUrl);
        Logger2.writeString(parcel, 7, this.userAgent);
        Logger2.writeString(parcel, 8, this.appId);
        Logger2.finishObjectHeader(parcel, header);
    }

    public AdInfoParcel(String name, long time, AdSizeParcel adSize, Bundle extras, String query, String sourceUrl, String userAgent, String appId) {
        this.name = name;
        this.time = time;
        this.adSize = adSize;
        this.extras = extras;
        this.query = query;
        this.sourceUrl = sourceUrl;
        this.userAgent = userAgent;
        this.appId = appId;
    }
}

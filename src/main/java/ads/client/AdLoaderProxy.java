/*
 * Binder proxy that forwards loadAd to a remote IAdLoader as transaction 1, with the request
 * parcelable as the sole argument.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import internal.BaseProxy;
import internal.ParcelUtils;

public final class AdLoaderProxy extends BaseProxy implements AdLoader {
    public AdLoaderProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdLoader");
    }

    @Override
    public final void loadAd(AdRequestParcel adRequest) {
        Parcel data = this.newParcel();
        ParcelUtils.writeParcelable(data, adRequest);
        this.transactVoid(1, data);
    }
}

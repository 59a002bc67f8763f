/*
 * Binder callback interface for a completion signal and a parcelable ad size.
 */
package ads.client;

import android.os.IInterface;
import android.os.Parcelable;

public interface AdEventCallback extends IInterface {
    void onComplete();

    void onAdInfo(Parcelable adSize);
}

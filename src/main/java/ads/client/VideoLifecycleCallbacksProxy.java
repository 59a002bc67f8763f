/*
 * Binder proxy that forwards video lifecycle events to a remote IVideoLifecycleCallbacks, one
 * transaction code per event: start 1, play 2, pause 3, end 4, mute 5.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import internal.BaseProxy;
import internal.ParcelUtils;

public final class VideoLifecycleCallbacksProxy extends BaseProxy implements VideoLifecycleCallbacks {
    public VideoLifecycleCallbacksProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
    }

    @Override
    public final void onVideoEnd() {
        // Each event sends an argument-free parcel; only the code tells the receiver which event
        // occurred.
        this.transactVoid(4, newParcel());
    }

    @Override
    public final void onVideoPlay() {
        this.transactVoid(2, newParcel());
    }

    @Override
    public final void onVideoPause() {
        this.transactVoid(3, newParcel());
    }

    @Override
    public final void onVideoStart() {
        this.transactVoid(1, this.newParcel());
    }

    @Override
    public final void setMuted(boolean muted) {
        Parcel data = this.newParcel();
        ClassLoader classLoader = ParcelUtils.classLoader;
        // The flag travels as an int, 1 for muted and 0 otherwise.
        data.writeInt(muted ? 1 : 0);
        this.transactVoid(5, data);
    }
}

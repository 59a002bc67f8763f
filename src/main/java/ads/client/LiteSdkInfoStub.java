/*
 * Server-side binder base for ILiteSdkInfo: subclasses supply the SDK version and an adapter
 * creator, and onTransact answers remote calls with them.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import internal.AdapterCreator;
import internal.BaseStub;
import internal.ParcelUtils;

public abstract class LiteSdkInfoStub extends BaseStub implements LiteSdkInfo {
    public LiteSdkInfoStub() {
        super("com.google.android.gms.ads.internal.client.ILiteSdkInfo");
    }

    /**
     * Returns null for a null binder, the local object when the binder lives in this process and
     * implements the interface, and otherwise a LiteSdkInfoProxy.
     */
    public static LiteSdkInfo asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.ILiteSdkInfo");
            return localInterface instanceof LiteSdkInfo ? (LiteSdkInfo) localInterface : new LiteSdkInfoProxy(binder);
        }
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        if (code != 1) {
            if (code != 2) {
                return false;
            } else {
                AdapterCreator adapterCreator = this.getAdapterCreator();
                reply.writeNoException();
                ParcelUtils.writeInterface(reply, adapterCreator);
                return true;
            }
        } else {
            LiteSdkVersion liteSdkVersion = this.getLiteSdkVersion();
            reply.writeNoException();
            ParcelUtils.writeResult(reply, liteSdkVersion);
            return true;
        }
    }
}

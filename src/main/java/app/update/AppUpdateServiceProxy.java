/*
 * Client-side proxy that sends app update requests through a binder to the remote update service.
 * Each request writes the package name, a 1 marker meaning a bundle follows, the bundle and the
 * callback's binder. It sends this as transaction 3 for a flexible update or 2 for an immediate
 * one. The callback must be an IBinder, or the cast throws.
 */
package app.update;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import ipc.BaseProxy;

public final class AppUpdateServiceProxy extends BaseProxy implements AppUpdateService {
    public AppUpdateServiceProxy(IBinder binder) {
        super(binder, "com.google.android.play.core.appupdate.protocol.IAppUpdateService", 1);
    }

    @Override
    public final void requestFlexibleUpdate(String packageName, Bundle bundle, AppUpdateCallback callback) {
        Parcel data = obtainData();
        data.writeString(packageName);
        int flag = BundleParcels.FLAG;
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        data.writeStrongBinder((IBinder) callback);
        sendTransaction(3, data);
    }

    @Override
    public final void requestImmediateUpdate(String packageName, Bundle bundle, AppUpdateCallback callback) {
        Parcel data = obtainData();
        data.writeString(packageName);
        int flag = BundleParcels.FLAG;
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        data.writeStrongBinder((IBinder) callback);
        sendTransaction(2, data);
    }
}

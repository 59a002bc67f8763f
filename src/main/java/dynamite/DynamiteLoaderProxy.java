/*
 * Binder proxy for IDynamiteLoader. Each method writes a wrapped object, a name string and further
 * arguments in a fixed order, sends them under its own transaction code, and reads an ObjectHandle
 * wrapper from the reply.
 */
package dynamite;

import ads.client.ObjectWrapperHelper;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.ParcelHelper;
import binder.RemoteProxy;
import wrapper.ObjectHandle;

public final class DynamiteLoaderProxy extends RemoteProxy {
    /**
     * Sent as transaction 2: context interface, class name, then version; the remote side must
     * read them in this same order.
     */
    public final ObjectHandle createModuleContext(final ObjectHandle context, final String className, final int version) throws RemoteException {
        final Parcel data = this.obtainData();
        ParcelHelper.writeInterface(data, context);
        data.writeString(className);
        data.writeInt(version);
        return ObjectWrapperHelper.readWrapper(this.transact(2, data));
    }

    /**
     * Same argument layout as createModuleContext but sent as transaction 4.
     */
    public final ObjectHandle createModule(final ObjectHandle wrapper, final String moduleName, final int version) throws RemoteException {
        final Parcel data = this.obtainData();
        ParcelHelper.writeInterface(data, wrapper);
        data.writeString(moduleName);
        data.writeInt(version);
        return ObjectWrapperHelper.readWrapper(this.transact(4, data));
    }

    /**
     * Transaction 8, with the fallback handle appended after the version.
     */
    public final ObjectHandle createModuleWithFallback(final ObjectHandle wrapper, final String moduleName, final int version, final ObjectHandle fallback) throws RemoteException {
        final Parcel data = this.obtainData();
        ParcelHelper.writeInterface(data, wrapper);
        data.writeString(moduleName);
        data.writeInt(version);
        ParcelHelper.writeInterface(data, fallback);
        return ObjectWrapperHelper.readWrapper(this.transact(8, data));
    }

    /**
     * Transaction 7: the boolean goes as an int 1 or 0, followed by the long.
     */
    public final ObjectHandle getModuleVersion(final ObjectHandle wrapper, final String moduleName, final boolean enabled, final long value) throws RemoteException {
        final Parcel data = this.obtainData();
        ParcelHelper.writeInterface(data, wrapper);
        data.writeString(moduleName);
        data.writeInt(enabled ? 1 : 0);
        data.writeLong(value);
        return ObjectWrapperHelper.readWrapper(this.transact(7, data));
    }

    public DynamiteLoaderProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.dynamite.IDynamiteLoader");
    }
}

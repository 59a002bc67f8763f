/*
 * Binder proxy for IDynamiteLoaderV2 with two calls that share one argument layout, a wrapped
 * object, a string, an int and a second wrapped object, and differ only in transaction code.
 */
package dynamite;

import ads.client.ObjectWrapperHelper;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.ParcelHelper;
import binder.RemoteProxy;
import wrapper.ObjectHandle;

public final class DynamiteLoaderV2Proxy extends RemoteProxy {

  public final ObjectHandle createModuleContext(
      ObjectHandle iObjectWrapper,
      String str,
      int i,
      ObjectHandle iObjectWrapper2)
      throws RemoteException {
    Parcel data = obtainData();
    ParcelHelper.writeInterface(data, iObjectWrapper);
    data.writeString(str);
    data.writeInt(i);
    ParcelHelper.writeInterface(data, iObjectWrapper2);
    // Transaction 2; the reply is read back as an ObjectHandle wrapper.
    Parcel reply = transact(2, data);
    ObjectHandle result = ObjectWrapperHelper.readWrapper(reply);
    return result;
  }

  public final ObjectHandle createModuleV2(
      ObjectHandle iObjectWrapper,
      String str,
      int i,
      ObjectHandle iObjectWrapper2)
      throws RemoteException {
    Parcel data = obtainData();
    ParcelHelper.writeInterface(data, iObjectWrapper);
    data.writeString(str);
    data.writeInt(i);
    ParcelHelper.writeInterface(data, iObjectWrapper2);
    // Transaction 3; swapping this code with createModuleContext's would invoke the other remote
    // method with identical arguments.
    Parcel reply = transact(3, data);
    ObjectHandle result = ObjectWrapperHelper.readWrapper(reply);
    return result;
  }

  public DynamiteLoaderV2Proxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
  }
}

/*
 * Binder base for receiving calls on one interface. The constructor registers the descriptor so
 * local lookups return this object. onTransact checks the caller's interface token and then passes
 * the call to handleTransaction. Subclasses must override handleTransaction, because the base
 * version throws NullPointerException.
 */
package app.update;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteInterfaceStub extends Binder implements IInterface {
    public RemoteInterfaceStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public boolean handleTransaction(int code, Parcel parcel) {
        throw null;
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // Codes above the user range are offered to Binder's own handling first.
        if (code <= 16777215) {
            // Throws SecurityException when the caller wrote a different interface descriptor.
            parcel.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(code, parcel, reply, flags)) {
            return true;
        }
        return handleTransaction(code, parcel);
    }
}

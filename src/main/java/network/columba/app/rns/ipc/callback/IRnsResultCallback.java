/*
 * Reports the outcome of a call across processes. A Proxy writes a success flag and an optional
 * error message into a Parcel and sends them one-way. The receiving Stub reads them back in the
 * same order and calls onResult. asInterface hands back the Stub itself when the binder is local,
 * so no parceling happens in that case. Default ignores results and has no binder.
 */
package network.columba.app.rns.ipc.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback that receives the result of a one-way telephony call.
 */
public interface IRnsResultCallback extends IInterface {
    /**
     * Both processes must use this exact string. asInterface looks the local object up by it, and
     * enforceInterface checks each parcel against it.
     */
    static final String DESCRIPTOR = "network.columba.app.rns.ipc.callback.IRnsResultCallback";

    /** The outcome of the call: success, or the error that stopped it (null on success). */
    public void onResult(final boolean success, final String error) throws RemoteException;

    public static class Default implements IRnsResultCallback {
        @Override
        public void onResult(final boolean success, final String error) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    public abstract static class Stub extends Binder implements IRnsResultCallback {
        /**
         * This is the only call code. Proxy sends it and onTransact matches on it, so both ends
         * must agree on its value.
         */
        static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IRnsResultCallback asInterface(final IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local binder yields the Stub itself. A remote one is wrapped in a Proxy.
            final IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IRnsResultCallback) {
                return (IRnsResultCallback) iin;
            }
            return new IRnsResultCallback.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(
                final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_onResult) {
                // enforceInterface throws SecurityException when the parcel was written under
                // another descriptor, before anything is read.
                data.enforceInterface(DESCRIPTOR);
                // The flag is read first as an int, with any non-zero value meaning true, and then
                // the error string is read. This matches the order Proxy writes them in. For
                // example, Proxy writes 0 and null on success failure, which reads back as false
                // and null.
                this.onResult(data.readInt() != 0, data.readString());
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRnsResultCallback {
            private IBinder mRemote;

            Proxy(final IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onResult(final boolean success, final String error) throws RemoteException {
                final Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(success ? 1 : 0);
                    _data.writeString(error);
                    // FLAG_ONEWAY returns without waiting for the receiver. No reply parcel is
                    // passed, and the sender never sees exceptions raised in onResult.
                    mRemote.transact(TRANSACTION_onResult, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // The parcel goes back to the pool even when transact throws.
                    _data.recycle();
                }
            }
        }
    }
}

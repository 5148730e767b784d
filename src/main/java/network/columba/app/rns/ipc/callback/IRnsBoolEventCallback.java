/*
 * Carries one boolean across processes. A caller holding a Proxy writes the value into a Parcel
 * and sends it one-way. The receiving Stub's onTransact reads it back and calls onEvent.
 * asInterface hands back the Stub itself when the binder is local, so no parceling happens in that
 * case. Default ignores events and has no binder.
 */
package network.columba.app.rns.ipc.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback that receives a boolean value.
 */
public interface IRnsBoolEventCallback extends IInterface {
    static final String DESCRIPTOR = "network.columba.app.rns.ipc.callback.IRnsBoolEventCallback";

    /** The current or changed value. */
    public void onEvent(final boolean value) throws RemoteException;

    public static class Default implements IRnsBoolEventCallback {
        @Override
        public void onEvent(final boolean value) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    public abstract static class Stub extends Binder implements IRnsBoolEventCallback {
        /**
         * This is the only call code. Proxy sends it and onTransact matches on it, so both ends
         * must agree on its value.
         */
        static final int TRANSACTION_onEvent = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IRnsBoolEventCallback asInterface(final IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local binder yields the Stub itself. A remote one is wrapped in a Proxy.
            final IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IRnsBoolEventCallback) {
                return (IRnsBoolEventCallback) iin;
            }
            return new IRnsBoolEventCallback.Stub.Proxy(obj);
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
            if (code == TRANSACTION_onEvent) {
                // enforceInterface throws SecurityException when the parcel was written under
                // another descriptor, before any value is read.
                data.enforceInterface(DESCRIPTOR);
                // The boolean travels as an int, and any non-zero value reads as true. For
                // example, Proxy writes 1 for true, and that 1 reads back as true here.
                this.onEvent(data.readInt() != 0);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRnsBoolEventCallback {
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
            public void onEvent(final boolean value) throws RemoteException {
                final Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(value ? 1 : 0);
                    // FLAG_ONEWAY returns without waiting for onEvent to run. No reply parcel is
                    // passed, and the sender never sees exceptions raised by the receiver.
                    mRemote.transact(TRANSACTION_onEvent, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // The parcel goes back to the pool even when transact throws.
                    _data.recycle();
                }
            }
        }
    }
}

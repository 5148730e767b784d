/*
 * Carries one optional string across processes. A Proxy writes the value into a Parcel and sends
 * it one-way. The receiving Stub reads it back and calls onEvent. Null is kept as null on both
 * sides, which lets the receiver tell no value apart from an empty string. asInterface hands back
 * the Stub itself when the binder is local. Default ignores events and has no binder.
 */
package network.columba.app.rns.ipc.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback that receives a string value that may be null.
 */
public interface IRnsNullableStringEventCallback extends IInterface {
    /**
     * Both processes must use this exact string. asInterface looks the local object up by it, and
     * enforceInterface checks each parcel against it.
     */
    static final String DESCRIPTOR = "network.columba.app.rns.ipc.callback.IRnsNullableStringEventCallback";

    /** The current or changed value; null when there is none. */
    public void onEvent(final String value) throws RemoteException;

    public static class Default implements IRnsNullableStringEventCallback {
        @Override
        public void onEvent(final String value) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    public abstract static class Stub extends Binder implements IRnsNullableStringEventCallback {
        /**
         * This is the only call code. Proxy sends it and onTransact matches on it, so both ends
         * must agree on its value.
         */
        static final int TRANSACTION_onEvent = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IRnsNullableStringEventCallback asInterface(final IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local binder yields the Stub itself. A remote one is wrapped in a Proxy.
            final IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IRnsNullableStringEventCallback) {
                return (IRnsNullableStringEventCallback) iin;
            }
            return new IRnsNullableStringEventCallback.Stub.Proxy(obj);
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
                // another descriptor, before the value is read.
                data.enforceInterface(DESCRIPTOR);
                // readString returns null when Proxy wrote null, so onEvent receives null rather
                // than an empty string.
                this.onEvent(data.readString());
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRnsNullableStringEventCallback {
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
            public void onEvent(final String value) throws RemoteException {
                final Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(value);
                    // FLAG_ONEWAY returns without waiting for the receiver. No reply parcel is
                    // passed, and the sender never sees exceptions raised in onEvent.
                    mRemote.transact(TRANSACTION_onEvent, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // The parcel goes back to the pool even when transact throws.
                    _data.recycle();
                }
            }
        }
    }
}

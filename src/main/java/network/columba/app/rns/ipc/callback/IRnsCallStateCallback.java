/*
 * Carries call-state updates across processes. A Proxy writes a state name and a peer identity
 * hash into a Parcel and sends them one-way. The receiving Stub reads both back in the same order
 * and calls onCallState. asInterface hands back the Stub itself when the binder is local, so no
 * parceling happens in that case. Default ignores updates and has no binder.
 */
package network.columba.app.rns.ipc.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback that receives call states.
 */
public interface IRnsCallStateCallback extends IInterface {
    /**
     * Both processes must use this exact string. asInterface looks the local object up by it, and
     * enforceInterface checks each parcel against it.
     */
    static final String DESCRIPTOR = "network.columba.app.rns.ipc.callback.IRnsCallStateCallback";

    /** A call state by name (IDLE, CONNECTING, RINGING, ACTIVE, ENDED), with the peer identity where it has one. */
    public void onCallState(final String state, final String identityHash) throws RemoteException;

    public static class Default implements IRnsCallStateCallback {
        @Override
        public void onCallState(final String state, final String identityHash) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    public abstract static class Stub extends Binder implements IRnsCallStateCallback {
        /**
         * This is the only call code. Proxy sends it and onTransact matches on it, so both ends
         * must agree on its value.
         */
        static final int TRANSACTION_onCallState = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IRnsCallStateCallback asInterface(final IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local binder yields the Stub itself. A remote one is wrapped in a Proxy.
            final IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IRnsCallStateCallback) {
                return (IRnsCallStateCallback) iin;
            }
            return new IRnsCallStateCallback.Stub.Proxy(obj);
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
            if (code == TRANSACTION_onCallState) {
                // enforceInterface throws SecurityException when the parcel was written under
                // another descriptor, before any string is read.
                data.enforceInterface(DESCRIPTOR);
                // The strings are read in the order Proxy wrote them: state first, then
                // identityHash. Swapping either side's order would swap the arguments. A null
                // identity hash written by Proxy reads back as null.
                this.onCallState(data.readString(), data.readString());
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRnsCallStateCallback {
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
            public void onCallState(final String state, final String identityHash) throws RemoteException {
                final Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(state);
                    _data.writeString(identityHash);
                    // FLAG_ONEWAY returns without waiting for the receiver. No reply parcel is
                    // passed, and the sender never sees exceptions raised in onCallState.
                    mRemote.transact(TRANSACTION_onCallState, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // The parcel goes back to the pool even when transact throws.
                    _data.recycle();
                }
            }
        }
    }
}

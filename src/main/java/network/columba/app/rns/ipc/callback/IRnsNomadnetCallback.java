/*
 * Passes an IRnsNomadnet binder from one process to another through a one-method Binder callback.
 * The sender calls onNomadnet on a Proxy. The Proxy writes the interface token and the binder into
 * a Parcel and transacts it one-way. On the receiving side, the Stub's onTransact checks the
 * token, turns the binder back into an IRnsNomadnet and calls the subclass's onNomadnet.
 * asInterface decides which side a caller gets: a Stub in the same process is returned as is, and
 * a remote binder is wrapped in a Proxy.
 */
package network.columba.app.rns.ipc.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import network.columba.app.rns.ipc.IRnsNomadnet;

public interface IRnsNomadnetCallback extends IInterface {
    /**
     * The Proxy writes this string as the interface token and enforceInterface checks it on
     * receipt, so both processes must use the same string.
     */
    static final String DESCRIPTOR = "network.columba.app.rns.ipc.callback.IRnsNomadnetCallback";

    public void onNomadnet(final IRnsNomadnet nomadnet) throws RemoteException;

    /**
     * A do-nothing implementation with no binder behind it: asBinder returns null.
     */
    public static class Default implements IRnsNomadnetCallback {
        @Override
        public void onNomadnet(final IRnsNomadnet nomadnet) throws RemoteException {
            // Default convenience implementation which does nothing.
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    public abstract static class Stub extends Binder implements IRnsNomadnetCallback {
        /**
         * The Proxy and onTransact share this code. A mismatch would send the call on to
         * super.onTransact instead of onNomadnet.
         */
        static final int TRANSACTION_onNomadnet = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            // Attaching under DESCRIPTOR lets queryLocalInterface in asInterface return this same
            // object to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IRnsNomadnetCallback asInterface(final IBinder obj) {
            if (obj == null) {
                return null;
            }
            final IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IRnsNomadnetCallback) {
                return (IRnsNomadnetCallback) iin;
            }
            return new IRnsNomadnetCallback.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(
                final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            final String descriptor = DESCRIPTOR;
            // Only call codes carry the token. INTERFACE_TRANSACTION lies outside this range, so
            // it is answered without a check.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }

            switch (code) {
                case INTERFACE_TRANSACTION -> {
                    reply.writeString(descriptor);
                    return true;
                }

                case TRANSACTION_onNomadnet -> {
                    // No reply is written, because the call arrives one-way.
                    final IRnsNomadnet _arg0 = IRnsNomadnet.Stub.asInterface(data.readStrongBinder());
                    this.onNomadnet(_arg0);
                    return true;
                }
            }

            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRnsNomadnetCallback {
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
            public void onNomadnet(final IRnsNomadnet nomadnet) throws RemoteException {
                final Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongInterface(nomadnet);
                    // FLAG_ONEWAY with a null reply parcel makes transact return without waiting
                    // for the receiver, so exceptions thrown in the receiver's onNomadnet do not
                    // come back here.
                    mRemote.transact(TRANSACTION_onNomadnet, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}

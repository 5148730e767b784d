/*
 * Sets up a Binder interface that declares no calls beyond asBinder. Stub is the receiving object,
 * and Proxy wraps a binder from another process. asInterface chooses between them by looking the
 * descriptor up on the binder. Default answers asBinder with null.
 */
package network.columba.app.rns.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the service's NomadNet browsing, handed out through IRnsNomadnetCallback.
 */
public interface IRnsNomadnet extends IInterface {
    /**
     * Both processes must use this exact string. asInterface looks the local object up by it, and
     * INTERFACE_TRANSACTION reports it.
     */
    static final String DESCRIPTOR = "network.columba.app.rns.ipc.IRnsNomadnet";

    public static class Default implements IRnsNomadnet {
        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    public abstract static class Stub extends Binder implements IRnsNomadnet {
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IRnsNomadnet asInterface(final IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface finds the Stub itself when obj lives in this process, so calls
            // go straight to it. Otherwise a Proxy forwards them across Binder.
            final IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IRnsNomadnet) {
                return (IRnsNomadnet) iin;
            }
            return new IRnsNomadnet.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(
                final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            // This branch only reports the descriptor. Every other code goes to Binder's default
            // handling, because the interface defines no transactions of its own.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRnsNomadnet {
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
        }
    }
}

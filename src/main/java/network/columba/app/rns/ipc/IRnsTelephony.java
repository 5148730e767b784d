/*
 * Defines a Binder IPC contract for controlling and observing a voice call from another process,
 * together with both ends of its transport. A caller turns an IBinder into an IRnsTelephony
 * through Stub.asInterface. In the same process it gets the service object itself. Otherwise it
 * gets a Proxy that packs each call's arguments into a Parcel and sends it one-way under a fixed
 * transaction code. On the receiving side Stub.onTransact checks the interface token, unpacks the
 * arguments in the same order and calls the abstract method the service subclass implements. No
 * method returns a value, so every result or state value travels back through the callback binder
 * passed with the call; Default does nothing.
 */
package network.columba.app.rns.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import network.columba.app.rns.ipc.callback.IRnsBoolEventCallback;
import network.columba.app.rns.ipc.callback.IRnsCallStateCallback;
import network.columba.app.rns.ipc.callback.IRnsNullableStringEventCallback;
import network.columba.app.rns.ipc.callback.IRnsResultCallback;

/**
 * Every method returns void and takes a callback as its last parameter. A caller holding a Proxy
 * must therefore treat the call as a request and wait for the callback, since the method returns
 * before the service has run it. Through a local object from asInterface, the implementation is
 * invoked directly on the caller's thread instead.
 */
public interface IRnsTelephony extends IInterface {
  /**
   * Interface token written at the front of every request Parcel and checked by onTransact, and
   * also the key under which Stub registers itself for local lookup. Both processes must use the
   * identical string, or every call fails the token check.
   */
  String DESCRIPTOR = "network.columba.app.rns.ipc.IRnsTelephony";

  /**
   * The arguments go on the wire in declaration order: string, int, boolean as int, callback
   * binder. timeoutSeconds and hasProfileId pass through this layer unchanged with no range check,
   * so a zero or negative timeout reaches the implementation as is. A null destination string is
   * carried as null by Parcel.writeString and readString.
   */
  void initiateCall(
      String destinationIdentityHash,
      int timeoutSeconds,
      boolean hasProfileId,
      IRnsResultCallback callback)
      throws RemoteException;

  void answerCall(IRnsResultCallback callback) throws RemoteException;

  void hangupCall(IRnsResultCallback callback) throws RemoteException;

  void declineCall(IRnsResultCallback callback) throws RemoteException;

  void setCallMuted(boolean isMuted, IRnsResultCallback callback) throws RemoteException;

  void setCallSpeaker(boolean enabled, IRnsResultCallback callback) throws RemoteException;

  void cycleCallProfile(IRnsResultCallback callback) throws RemoteException;

  void cycleCallMode(IRnsResultCallback callback) throws RemoteException;

  void setPttActive(boolean active, IRnsResultCallback callback) throws RemoteException;

  /**
   * Two separate transactions reach call state. getCallState answers through the generic result
   * callback at offset 9, and getCurrentCallState through the call-state callback type at offset
   * 10. They are distinct codes with different callback types and are not interchangeable on the
   * wire.
   */
  void getCallState(IRnsResultCallback callback) throws RemoteException;

  void getCurrentCallState(IRnsCallStateCallback callback) throws RemoteException;

  /**
   * From here to offset 33, each observed value has the same three methods: a getCurrent method
   * plus register and unregister methods, all taking the same callback type. On the wire each
   * Parcel carries only the token and one binder, so the three differ solely by transaction code.
   */
  void registerCallStateObserver(IRnsCallStateCallback callback) throws RemoteException;

  void unregisterCallStateObserver(IRnsCallStateCallback callback) throws RemoteException;

  void getCurrentRemoteIdentity(IRnsNullableStringEventCallback callback) throws RemoteException;

  void registerRemoteIdentityObserver(IRnsNullableStringEventCallback callback)
      throws RemoteException;

  void unregisterRemoteIdentityObserver(IRnsNullableStringEventCallback callback)
      throws RemoteException;

  void getCurrentIsMuted(IRnsBoolEventCallback callback) throws RemoteException;

  void registerIsMutedObserver(IRnsBoolEventCallback callback) throws RemoteException;

  void unregisterIsMutedObserver(IRnsBoolEventCallback callback) throws RemoteException;

  void getCurrentIsSpeakerOn(IRnsBoolEventCallback callback) throws RemoteException;

  void registerIsSpeakerOnObserver(IRnsBoolEventCallback callback) throws RemoteException;

  void unregisterIsSpeakerOnObserver(IRnsBoolEventCallback callback) throws RemoteException;

  void getCurrentIsPttMode(IRnsBoolEventCallback callback) throws RemoteException;

  void registerIsPttModeObserver(IRnsBoolEventCallback callback) throws RemoteException;

  void unregisterIsPttModeObserver(IRnsBoolEventCallback callback) throws RemoteException;

  void getCurrentIsPttActive(IRnsBoolEventCallback callback) throws RemoteException;

  void registerIsPttActiveObserver(IRnsBoolEventCallback callback) throws RemoteException;

  void unregisterIsPttActiveObserver(IRnsBoolEventCallback callback) throws RemoteException;

  void getCurrentActiveProfile(IRnsNullableStringEventCallback callback) throws RemoteException;

  void registerActiveProfileObserver(IRnsNullableStringEventCallback callback)
      throws RemoteException;

  void unregisterActiveProfileObserver(IRnsNullableStringEventCallback callback)
      throws RemoteException;

  void getCurrentCallMode(IRnsNullableStringEventCallback callback) throws RemoteException;

  void registerCallModeObserver(IRnsNullableStringEventCallback callback) throws RemoteException;

  void unregisterCallModeObserver(IRnsNullableStringEventCallback callback) throws RemoteException;

  /**
   * setConnecting and the Locally setters that follow use their own codes (offsets 34 to 40),
   * separate from the call-control methods above that take similar arguments. For example,
   * setCallMuted is offset 4 while setMutedLocally is offset 36, so the receiving side can tell
   * the two requests apart.
   */
  void setConnecting(String destinationIdentityHashHex, IRnsResultCallback callback)
      throws RemoteException;

  void setEnded(IRnsResultCallback callback) throws RemoteException;

  void setMutedLocally(boolean isMuted, IRnsResultCallback callback) throws RemoteException;

  void setSpeakerLocally(boolean enabled, IRnsResultCallback callback) throws RemoteException;

  void setPttModeLocally(boolean pttMode, IRnsResultCallback callback) throws RemoteException;

  void setPttActiveLocally(boolean active, IRnsResultCallback callback) throws RemoteException;

  /**
   * Last method of the contract; its code, offset 40, is the highest one onTransact dispatches.
   */
  void setIncomingEnabled(boolean enabled, IRnsResultCallback callback) throws RemoteException;

  /**
   * Base class for the receiving side. A concrete subclass supplies the 41 interface methods, and
   * Binder delivers each incoming transaction to onTransact, which decodes it and calls one of
   * them. Because asBinder returns the Stub itself, the same object can be given out wherever an
   * IBinder is expected.
   */
  abstract class Stub extends Binder implements IRnsTelephony {
    /**
     * The codes are consecutive offsets from FIRST_CALL_TRANSACTION, which Binder defines as 1, so
     * initiateCall is 1 and setIncomingEnabled (offset 40) is 41. Proxy writes and onTransact
     * reads the same constant. Renumbering or inserting a method in the middle shifts every later
     * code, and a peer built with the old numbering would then run a different method than the
     * caller meant.
     */
    static final int TRANSACTION_initiateCall = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_answerCall = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_hangupCall = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_declineCall = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_setCallMuted = IBinder.FIRST_CALL_TRANSACTION + 4;
    static final int TRANSACTION_setCallSpeaker = IBinder.FIRST_CALL_TRANSACTION + 5;
    static final int TRANSACTION_cycleCallProfile = IBinder.FIRST_CALL_TRANSACTION + 6;
    static final int TRANSACTION_cycleCallMode = IBinder.FIRST_CALL_TRANSACTION + 7;
    static final int TRANSACTION_setPttActive = IBinder.FIRST_CALL_TRANSACTION + 8;
    static final int TRANSACTION_getCallState = IBinder.FIRST_CALL_TRANSACTION + 9;
    static final int TRANSACTION_getCurrentCallState = IBinder.FIRST_CALL_TRANSACTION + 10;
    static final int TRANSACTION_registerCallStateObserver = IBinder.FIRST_CALL_TRANSACTION + 11;
    static final int TRANSACTION_unregisterCallStateObserver = IBinder.FIRST_CALL_TRANSACTION + 12;
    static final int TRANSACTION_getCurrentRemoteIdentity = IBinder.FIRST_CALL_TRANSACTION + 13;
    static final int TRANSACTION_registerRemoteIdentityObserver = IBinder.FIRST_CALL_TRANSACTION + 14;
    static final int TRANSACTION_unregisterRemoteIdentityObserver = IBinder.FIRST_CALL_TRANSACTION + 15;
    static final int TRANSACTION_getCurrentIsMuted = IBinder.FIRST_CALL_TRANSACTION + 16;
    static final int TRANSACTION_registerIsMutedObserver = IBinder.FIRST_CALL_TRANSACTION + 17;
    static final int TRANSACTION_unregisterIsMutedObserver = IBinder.FIRST_CALL_TRANSACTION + 18;
    static final int TRANSACTION_getCurrentIsSpeakerOn = IBinder.FIRST_CALL_TRANSACTION + 19;
    static final int TRANSACTION_registerIsSpeakerOnObserver = IBinder.FIRST_CALL_TRANSACTION + 20;
    static final int TRANSACTION_unregisterIsSpeakerOnObserver = IBinder.FIRST_CALL_TRANSACTION + 21;
    static final int TRANSACTION_getCurrentIsPttMode = IBinder.FIRST_CALL_TRANSACTION + 22;
    static final int TRANSACTION_registerIsPttModeObserver = IBinder.FIRST_CALL_TRANSACTION + 23;
    static final int TRANSACTION_unregisterIsPttModeObserver = IBinder.FIRST_CALL_TRANSACTION + 24;
    static final int TRANSACTION_getCurrentIsPttActive = IBinder.FIRST_CALL_TRANSACTION + 25;
    static final int TRANSACTION_registerIsPttActiveObserver = IBinder.FIRST_CALL_TRANSACTION + 26;
    static final int TRANSACTION_unregisterIsPttActiveObserver = IBinder.FIRST_CALL_TRANSACTION + 27;
    static final int TRANSACTION_getCurrentActiveProfile = IBinder.FIRST_CALL_TRANSACTION + 28;
    static final int TRANSACTION_registerActiveProfileObserver = IBinder.FIRST_CALL_TRANSACTION + 29;
    static final int TRANSACTION_unregisterActiveProfileObserver = IBinder.FIRST_CALL_TRANSACTION + 30;
    static final int TRANSACTION_getCurrentCallMode = IBinder.FIRST_CALL_TRANSACTION + 31;
    static final int TRANSACTION_registerCallModeObserver = IBinder.FIRST_CALL_TRANSACTION + 32;
    static final int TRANSACTION_unregisterCallModeObserver = IBinder.FIRST_CALL_TRANSACTION + 33;
    /**
     * Offsets 34 to 40 hold the direct setters; a method appended after offset 40 leaves every
     * existing code, and thus every older peer, unaffected.
     */
    static final int TRANSACTION_setConnecting = IBinder.FIRST_CALL_TRANSACTION + 34;
    static final int TRANSACTION_setEnded = IBinder.FIRST_CALL_TRANSACTION + 35;
    static final int TRANSACTION_setMutedLocally = IBinder.FIRST_CALL_TRANSACTION + 36;
    static final int TRANSACTION_setSpeakerLocally = IBinder.FIRST_CALL_TRANSACTION + 37;
    static final int TRANSACTION_setPttModeLocally = IBinder.FIRST_CALL_TRANSACTION + 38;
    static final int TRANSACTION_setPttActiveLocally = IBinder.FIRST_CALL_TRANSACTION + 39;
    static final int TRANSACTION_setIncomingEnabled = IBinder.FIRST_CALL_TRANSACTION + 40;

    /**
     * attachInterface stores this object under DESCRIPTOR, which is what lets queryLocalInterface
     * in asInterface find it when caller and service share a process. Without that entry even a
     * local caller would be wrapped in a Proxy and pay for Parcel marshalling.
     */
    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    /**
     * Converts a raw IBinder into a typed handle. A null binder yields null. If the binder is
     * local and carries an object registered under DESCRIPTOR that implements this interface, that
     * object is returned directly. Otherwise a new Proxy wraps the binder on every call, so two
     * calls with the same remote binder yield two distinct Proxy objects that share one mRemote.
     */
    public static IRnsTelephony asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // The instanceof test covers a local object registered under the same descriptor string but
      // of another type; such a binder falls through and is wrapped in a Proxy rather than cast.
      if (iin != null && iin instanceof IRnsTelephony) {
        return (IRnsTelephony) iin;
      }
      return new Proxy(obj);
    }

    /**
     * For a remote call this runs on a Binder thread of the receiving process. Arguments are read
     * in exactly the order the matching Proxy method wrote them. Each case returns true without
     * touching reply, because Proxy sends every call with FLAG_ONEWAY and passes no reply Parcel.
     * Exceptions thrown by an implementation method are not caught here.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      // Only codes in the application range are checked against the token; framework codes such as
      // INTERFACE_TRANSACTION lie above LAST_CALL_TRANSACTION and skip it. enforceInterface throws
      // SecurityException when the Parcel's token differs from DESCRIPTOR, so a request built for
      // another interface never reaches the switch.
      if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(DESCRIPTOR);
      }
      // Answers the framework's descriptor query by writing DESCRIPTOR into the reply; a remote
      // IBinder's getInterfaceDescriptor obtains its string this way.
      if (code == INTERFACE_TRANSACTION) {
        reply.writeString(DESCRIPTOR);
        return true;
      }
      switch (code) {
        // Read order mirrors Proxy.initiateCall: string, int, int-encoded boolean, binder.
        // Swapping two reads would silently hand the int to the wrong parameter, because a Parcel
        // holds no field names.
        case TRANSACTION_initiateCall:
          initiateCall(
              data.readString(),
              data.readInt(),
              data.readInt() != 0,
              IRnsResultCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        // Single-callback cases read just the binder after the token, and the callback type's own
        // asInterface turns it into an object the implementation can call back through.
        case TRANSACTION_answerCall:
          answerCall(IRnsResultCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        case TRANSACTION_hangupCall:
          hangupCall(IRnsResultCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        case TRANSACTION_declineCall:
          declineCall(IRnsResultCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        case TRANSACTION_setCallMuted:
          setCallMuted(
              data.readInt() != 0,
              IRnsResultCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        case TRANSACTION_setCallSpeaker:
          setCallSpeaker(
              data.readInt() != 0,
              IRnsResultCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        case TRANSACTION_cycleCallProfile:
          cycleCallProfile(IRnsResultCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        case TRANSACTION_cycleCallMode:
          cycleCallMode(IRnsResultCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        case TRANSACTION_setPttActive:
          setPttActive(
              data.readInt() != 0,
              IRnsResultCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        // The sender of code getCallState must have written a result-callback binder, while code
        // getCurrentCallState expects a call-state callback. Each case decodes with its own
        // callback Stub, so the two cannot share one callback object type.
        case TRANSACTION_getCallState:
          getCallState(IRnsResultCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        case TRANSACTION_getCurrentCallState:
          getCurrentCallState(IRnsCallStateCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        // The decoded callback is passed straight to the implementation without being tracked
        // here. Keeping an observer, and matching a later unregister to it, is left entirely to
        // the implementation.
        case TRANSACTION_registerCallStateObserver:
          registerCallStateObserver(
              IRnsCallStateCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        case TRANSACTION_unregisterCallStateObserver:
          unregisterCallStateObserver(
              IRnsCallStateCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        // Remote identity, and later active profile and call mode, report through the
        // nullable-string callback type, so the value they deliver may be null.
        case TRANSACTION_getCurrentRemoteIdentity:
          getCurrentRemoteIdentity(
              IRnsNullableStringEventCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        case TRANSACTION_registerRemoteIdentityObserver:
          registerRemoteIdentityObserver(
              IRnsNullableStringEventCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        case TRANSACTION_unregisterRemoteIdentityObserver:
          unregisterRemoteIdentityObserver(
              IRnsNullableStringEventCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        // Muted, speaker, PTT mode and PTT active state (offsets 16 to 27) all use
        // IRnsBoolEventCallback. A case that called the wrong one of these methods would still
        // compile because the callback types match, so only the code constant keeps them apart.
        case TRANSACTION_getCurrentIsMuted:
          getCurrentIsMuted(IRnsBoolEventCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        case TRANSACTION_registerIsMutedObserver:
          registerIsMutedObserver(IRnsBoolEventCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        case TRANSACTION_unregisterIsMutedObserver:
          unregisterIsMutedObserver(IRnsBoolEventCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        case TRANSACTION_getCurrentIsSpeakerOn:
          getCurrentIsSpeakerOn(IRnsBoolEventCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        case TRANSACTION_registerIsSpeakerOnObserver:
          registerIsSpeakerOnObserver(
              IRnsBoolEventCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        case TRANSACTION_unregisterIsSpeakerOnObserver:
          unregisterIsSpeakerOnObserver(
              IRnsBoolEventCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        // PTT mode (offsets 22 to 24) and PTT active (offsets 25 to 27) are separate values with
        // separate observer registrations.
        case TRANSACTION_getCurrentIsPttMode:
          getCurrentIsPttMode(IRnsBoolEventCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        case TRANSACTION_registerIsPttModeObserver:
          registerIsPttModeObserver(IRnsBoolEventCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        case TRANSACTION_unregisterIsPttModeObserver:
          unregisterIsPttModeObserver(
              IRnsBoolEventCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        case TRANSACTION_getCurrentIsPttActive:
          getCurrentIsPttActive(IRnsBoolEventCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        case TRANSACTION_registerIsPttActiveObserver:
          registerIsPttActiveObserver(
              IRnsBoolEventCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        case TRANSACTION_unregisterIsPttActiveObserver:
          unregisterIsPttActiveObserver(
              IRnsBoolEventCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        // Active profile (offsets 28 to 30) and call mode (offsets 31 to 33) follow the same get,
        // register, unregister layout as remote identity.
        case TRANSACTION_getCurrentActiveProfile:
          getCurrentActiveProfile(
              IRnsNullableStringEventCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        case TRANSACTION_registerActiveProfileObserver:
          registerActiveProfileObserver(
              IRnsNullableStringEventCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        case TRANSACTION_unregisterActiveProfileObserver:
          unregisterActiveProfileObserver(
              IRnsNullableStringEventCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        case TRANSACTION_getCurrentCallMode:
          getCurrentCallMode(
              IRnsNullableStringEventCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        case TRANSACTION_registerCallModeObserver:
          registerCallModeObserver(
              IRnsNullableStringEventCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        case TRANSACTION_unregisterCallModeObserver:
          unregisterCallModeObserver(
              IRnsNullableStringEventCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        // Reads a string then a binder; the string may be null when the sender wrote null.
        case TRANSACTION_setConnecting:
          setConnecting(
              data.readString(),
              IRnsResultCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        case TRANSACTION_setEnded:
          setEnded(IRnsResultCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        // The Locally setters decode exactly like setCallMuted and its neighbours (int-encoded
        // boolean, then binder) but dispatch to different implementation methods because they
        // arrive under different codes.
        case TRANSACTION_setMutedLocally:
          setMutedLocally(
              data.readInt() != 0,
              IRnsResultCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        case TRANSACTION_setSpeakerLocally:
          setSpeakerLocally(
              data.readInt() != 0,
              IRnsResultCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        case TRANSACTION_setPttModeLocally:
          setPttModeLocally(
              data.readInt() != 0,
              IRnsResultCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        case TRANSACTION_setPttActiveLocally:
          setPttActiveLocally(
              data.readInt() != 0,
              IRnsResultCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        case TRANSACTION_setIncomingEnabled:
          setIncomingEnabled(
              data.readInt() != 0,
              IRnsResultCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        // Codes matched by no case, including the framework's own, go to Binder.onTransact, which
        // handles the framework codes and returns false for any other.
        default:
          return super.onTransact(code, data, reply, flags);
      }
    }

    /**
     * The Stub is its own Binder, so its asBinder is the object that receives transactions.
     */
    @Override
    public IBinder asBinder() {
      return this;
    }

    /**
     * Client-side implementation holding the service's binder. Each method takes a pooled Parcel,
     * writes the token and arguments in a fixed order, and calls transact with FLAG_ONEWAY and no
     * reply Parcel, so it returns without waiting for the service to run the method. Results come
     * back only through the callback binder written last in each Parcel.
     */
    private static class Proxy implements IRnsTelephony {
      /**
       * Binder of the receiving process, set once in the constructor; asBinder exposes it so
       * callers can, for example, compare two Proxy objects by their binder.
       */
      private IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      /**
       * Returns the constant locally without a transaction; it is not part of IRnsTelephony and is
       * reachable only through a Proxy reference.
       */
      public String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      public void initiateCall(
          String destinationIdentityHash,
          int timeoutSeconds,
          boolean hasProfileId,
          IRnsResultCallback callback)
          throws RemoteException {
        // Parcel.obtain takes a Parcel from a shared pool. The finally block hands it back with
        // recycle even when transact throws, such as a DeadObjectException after the service
        // process has died, and that exception still propagates to the caller.
        Parcel _data = Parcel.obtain();
        try {
          // The token must come first, since onTransact checks it with enforceInterface before
          // reading any argument.
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(destinationIdentityHash);
          _data.writeInt(timeoutSeconds);
          // Booleans go over as int 1 or 0, matching the != 0 test on the receiving side.
          _data.writeInt(hasProfileId ? 1 : 0);
          // writeStrongInterface writes the callback's binder, or a null binder when callback is
          // null. The service answers later by calling through that binder as a separate
          // transaction in the opposite direction.
          _data.writeStrongInterface(callback);
          // reply is null because one-way calls carry no reply. One-way calls sent to the same
          // binder are delivered to the service one at a time in sending order, so a later request
          // from this Proxy is processed after an earlier one.
          mRemote.transact(TRANSACTION_initiateCall, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      /**
       * The Parcel holds only the token and the callback binder, the layout shared by every
       * callback-only method below.
       */
      public void answerCall(IRnsResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_answerCall, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      /**
       * answerCall, hangupCall and declineCall are identical on the wire apart from their codes
       * (offsets 1, 2 and 3).
       */
      public void hangupCall(IRnsResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_hangupCall, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      public void declineCall(IRnsResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_declineCall, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      /**
       * isMuted is written as an int before the binder, the same two-field layout used by every
       * boolean setter in this class.
       */
      public void setCallMuted(boolean isMuted, IRnsResultCallback callback)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(isMuted ? 1 : 0);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_setCallMuted, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      public void setCallSpeaker(boolean enabled, IRnsResultCallback callback)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(enabled ? 1 : 0);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_setCallSpeaker, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      /**
       * Only the callback is sent, with no current profile. Whatever profile comes next is decided
       * entirely by the receiving side, and cycleCallMode below works the same way for the mode.
       */
      public void cycleCallProfile(IRnsResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_cycleCallProfile, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      public void cycleCallMode(IRnsResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_cycleCallMode, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      /**
       * Offset 8; the similarly shaped setPttActiveLocally further down sends the same layout
       * under offset 39.
       */
      public void setPttActive(boolean active, IRnsResultCallback callback)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(active ? 1 : 0);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_setPttActive, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      /**
       * Nothing is returned here: transact comes back before the service runs, so the state
       * reaches the caller only when the service invokes the callback.
       */
      public void getCallState(IRnsResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_getCallState, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      /**
       * Uses the call-state callback type and code offset 10, unlike getCallState above.
       */
      public void getCurrentCallState(IRnsCallStateCallback callback)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_getCurrentCallState, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      /**
       * Registering the same callback twice sends two identical transactions; whether that yields
       * duplicate notifications depends only on the implementation.
       */
      public void registerCallStateObserver(IRnsCallStateCallback callback)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_registerCallStateObserver, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      /**
       * The callback's binder is the only thing sent. To undo a registration, pass a callback
       * backed by the same binder that was registered.
       */
      public void unregisterCallStateObserver(IRnsCallStateCallback callback)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_unregisterCallStateObserver, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      /**
       * Remote identity methods marshal a nullable-string callback the same way the call-state
       * ones marshal theirs; only the callback type and code differ.
       */
      public void getCurrentRemoteIdentity(IRnsNullableStringEventCallback callback)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_getCurrentRemoteIdentity, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      public void registerRemoteIdentityObserver(IRnsNullableStringEventCallback callback)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_registerRemoteIdentityObserver, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      public void unregisterRemoteIdentityObserver(IRnsNullableStringEventCallback callback)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_unregisterRemoteIdentityObserver, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      /**
       * The four boolean values (muted, speaker, PTT mode, PTT active) each have a getter and
       * observer pair that differ here only in their code constant.
       */
      public void getCurrentIsMuted(IRnsBoolEventCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_getCurrentIsMuted, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      public void registerIsMutedObserver(IRnsBoolEventCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_registerIsMutedObserver, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      public void unregisterIsMutedObserver(IRnsBoolEventCallback callback)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_unregisterIsMutedObserver, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      /**
       * Speaker state, offsets 19 to 21.
       */
      public void getCurrentIsSpeakerOn(IRnsBoolEventCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_getCurrentIsSpeakerOn, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      public void registerIsSpeakerOnObserver(IRnsBoolEventCallback callback)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_registerIsSpeakerOnObserver, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      public void unregisterIsSpeakerOnObserver(IRnsBoolEventCallback callback)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_unregisterIsSpeakerOnObserver, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      /**
       * PTT mode, offsets 22 to 24.
       */
      public void getCurrentIsPttMode(IRnsBoolEventCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_getCurrentIsPttMode, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      public void registerIsPttModeObserver(IRnsBoolEventCallback callback)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_registerIsPttModeObserver, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      public void unregisterIsPttModeObserver(IRnsBoolEventCallback callback)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_unregisterIsPttModeObserver, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      /**
       * PTT active, offsets 25 to 27.
       */
      public void getCurrentIsPttActive(IRnsBoolEventCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_getCurrentIsPttActive, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      public void registerIsPttActiveObserver(IRnsBoolEventCallback callback)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_registerIsPttActiveObserver, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      public void unregisterIsPttActiveObserver(IRnsBoolEventCallback callback)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_unregisterIsPttActiveObserver, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      /**
       * Active profile, offsets 28 to 30, delivered through the nullable-string callback.
       */
      public void getCurrentActiveProfile(IRnsNullableStringEventCallback callback)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_getCurrentActiveProfile, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      public void registerActiveProfileObserver(IRnsNullableStringEventCallback callback)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_registerActiveProfileObserver, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      public void unregisterActiveProfileObserver(IRnsNullableStringEventCallback callback)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_unregisterActiveProfileObserver, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      /**
       * Call mode, offsets 31 to 33, also delivered through the nullable-string callback.
       */
      public void getCurrentCallMode(IRnsNullableStringEventCallback callback)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_getCurrentCallMode, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      public void registerCallModeObserver(IRnsNullableStringEventCallback callback)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_registerCallModeObserver, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      public void unregisterCallModeObserver(IRnsNullableStringEventCallback callback)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_unregisterCallModeObserver, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      /**
       * destinationIdentityHashHex is written as a plain string. No length or hex-format check
       * happens in this layer, so any string, including null, reaches the implementation.
       */
      public void setConnecting(String destinationIdentityHashHex, IRnsResultCallback callback)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(destinationIdentityHashHex);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_setConnecting, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      /**
       * Sends no argument besides the callback, so it carries no reason or identity for the call
       * it concerns.
       */
      public void setEnded(IRnsResultCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_setEnded, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      /**
       * Same layout as setCallMuted but sent under offset 36, so the receiving side routes it to
       * setMutedLocally.
       */
      public void setMutedLocally(boolean isMuted, IRnsResultCallback callback)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(isMuted ? 1 : 0);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_setMutedLocally, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      public void setSpeakerLocally(boolean enabled, IRnsResultCallback callback)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(enabled ? 1 : 0);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_setSpeakerLocally, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      public void setPttModeLocally(boolean pttMode, IRnsResultCallback callback)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(pttMode ? 1 : 0);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_setPttModeLocally, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      public void setPttActiveLocally(boolean active, IRnsResultCallback callback)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(active ? 1 : 0);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_setPttActiveLocally, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      /**
       * Uses the highest code, offset 40, so it reaches only a receiving side whose Stub also
       * defines that code.
       */
      public void setIncomingEnabled(boolean enabled, IRnsResultCallback callback)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(enabled ? 1 : 0);
          _data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_setIncomingEnabled, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }
    }
  }

  /**
   * Implementation in which every method returns at once without touching its callback, so a
   * caller relying on it receives no result callback. asBinder returns null because no Binder
   * backs the object.
   */
  class Default implements IRnsTelephony {
    /**
     * Ignores all four arguments, including the callback.
     */
    @Override
    public void initiateCall(
        String destinationIdentityHash,
        int timeoutSeconds,
        boolean hasProfileId,
        IRnsResultCallback callback)
        throws RemoteException {}

    @Override
    public void answerCall(IRnsResultCallback callback) throws RemoteException {}

    @Override
    public void hangupCall(IRnsResultCallback callback) throws RemoteException {}

    @Override
    public void declineCall(IRnsResultCallback callback) throws RemoteException {}

    @Override
    public void setCallMuted(boolean isMuted, IRnsResultCallback callback)
        throws RemoteException {}

    @Override
    public void setCallSpeaker(boolean enabled, IRnsResultCallback callback)
        throws RemoteException {}

    @Override
    public void cycleCallProfile(IRnsResultCallback callback) throws RemoteException {}

    @Override
    public void cycleCallMode(IRnsResultCallback callback) throws RemoteException {}

    @Override
    public void setPttActive(boolean active, IRnsResultCallback callback)
        throws RemoteException {}

    @Override
    public void getCallState(IRnsResultCallback callback) throws RemoteException {}

    @Override
    public void getCurrentCallState(IRnsCallStateCallback callback)
        throws RemoteException {}

    @Override
    public void registerCallStateObserver(IRnsCallStateCallback callback)
        throws RemoteException {}

    @Override
    public void unregisterCallStateObserver(IRnsCallStateCallback callback)
        throws RemoteException {}

    @Override
    public void getCurrentRemoteIdentity(IRnsNullableStringEventCallback callback)
        throws RemoteException {}

    @Override
    public void registerRemoteIdentityObserver(IRnsNullableStringEventCallback callback)
        throws RemoteException {}

    @Override
    public void unregisterRemoteIdentityObserver(IRnsNullableStringEventCallback callback)
        throws RemoteException {}

    @Override
    public void getCurrentIsMuted(IRnsBoolEventCallback callback) throws RemoteException {}

    @Override
    public void registerIsMutedObserver(IRnsBoolEventCallback callback)
        throws RemoteException {}

    @Override
    public void unregisterIsMutedObserver(IRnsBoolEventCallback callback)
        throws RemoteException {}

    @Override
    public void getCurrentIsSpeakerOn(IRnsBoolEventCallback callback) throws RemoteException {}

    @Override
    public void registerIsSpeakerOnObserver(IRnsBoolEventCallback callback)
        throws RemoteException {}

    @Override
    public void unregisterIsSpeakerOnObserver(IRnsBoolEventCallback callback)
        throws RemoteException {}

    @Override
    public void getCurrentIsPttMode(IRnsBoolEventCallback callback) throws RemoteException {}

    @Override
    public void registerIsPttModeObserver(IRnsBoolEventCallback callback)
        throws RemoteException {}

    @Override
    public void unregisterIsPttModeObserver(IRnsBoolEventCallback callback)
        throws RemoteException {}

    @Override
    public void getCurrentIsPttActive(IRnsBoolEventCallback callback)
        throws RemoteException {}

    @Override
    public void registerIsPttActiveObserver(IRnsBoolEventCallback callback)
        throws RemoteException {}

    @Override
    public void unregisterIsPttActiveObserver(IRnsBoolEventCallback callback)
        throws RemoteException {}

    @Override
    public void getCurrentActiveProfile(IRnsNullableStringEventCallback callback)
        throws RemoteException {}

    @Override
    public void registerActiveProfileObserver(IRnsNullableStringEventCallback callback)
        throws RemoteException {}

    @Override
    public void unregisterActiveProfileObserver(IRnsNullableStringEventCallback callback)
        throws RemoteException {}

    @Override
    public void getCurrentCallMode(IRnsNullableStringEventCallback callback)
        throws RemoteException {}

    @Override
    public void registerCallModeObserver(IRnsNullableStringEventCallback callback)
        throws RemoteException {}

    @Override
    public void unregisterCallModeObserver(IRnsNullableStringEventCallback callback)
        throws RemoteException {}

    @Override
    public void setConnecting(String destinationIdentityHashHex, IRnsResultCallback callback)
        throws RemoteException {}

    /**
     * Does nothing, like every other method of Default.
     */
    @Override
    public void setEnded(IRnsResultCallback callback) throws RemoteException {}

    @Override
    public void setMutedLocally(boolean isMuted, IRnsResultCallback callback)
        throws RemoteException {}

    @Override
    public void setSpeakerLocally(boolean enabled, IRnsResultCallback callback)
        throws RemoteException {}

    @Override
    public void setPttModeLocally(boolean pttMode, IRnsResultCallback callback)
        throws RemoteException {}

    @Override
    public void setPttActiveLocally(boolean active, IRnsResultCallback callback)
        throws RemoteException {}

    @Override
    public void setIncomingEnabled(boolean enabled, IRnsResultCallback callback)
        throws RemoteException {}

    /**
     * Returns null, so writing a Default with Parcel.writeStrongInterface puts a null binder in
     * the Parcel rather than a live object.
     */
    @Override
    public IBinder asBinder() {
      return null;
    }
  }
}

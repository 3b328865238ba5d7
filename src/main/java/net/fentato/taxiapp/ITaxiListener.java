/*
 * Defines a two-method callback that reports a success or error string back across a Binder. Stub
 * is the receiving side: a local object extends it, and onTransact decodes incoming calls into
 * onSuccess or onError. Proxy is the calling side: it writes the interface token and the string
 * into a Parcel and sends it with the matching transaction code. asInterface chooses between the
 * two, and Default is a no-op implementation. Both sides must agree on the descriptor, the
 * transaction codes and the order of parcel fields.
 */
package net.fentato.taxiapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public interface ITaxiListener extends android.os.IInterface {
    void onSuccess(java.lang.String str) throws android.os.RemoteException;

    void onError(java.lang.String str) throws android.os.RemoteException;

    abstract class Stub extends Binder implements ITaxiListener {
        /**
         * Interface token written by Proxy and checked by enforceInterface; both processes must
         * use the same string.
         */
        private static final String DESCRIPTOR = "net.fentato.taxiapp.ITaxiListener";
        /**
         * Transaction codes are positional: onSuccess takes the first call code and onError the
         * next, and both sides must use the same numbers.
         */
        static final int TRANSACTION_onSuccess = android.os.IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onError = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this object so queryLocalInterface can hand it directly to callers in the
            // same process.
            this.attachInterface(this, ITaxiListener.Stub.DESCRIPTOR);
        }

        public static ITaxiListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(ITaxiListener.Stub.DESCRIPTOR);
            // A same-process binder returns the local object, so calls skip marshalling; any other
            // binder is wrapped in a Proxy that transacts across processes.
            if (((iin != null) && (iin instanceof ITaxiListener))) {
                return ((ITaxiListener) iin);
            }
            return new ITaxiListener.Stub.Proxy(obj);
        }

        public android.os.IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            String descriptor = ITaxiListener.Stub.DESCRIPTOR;
            // INTERFACE_TRANSACTION answers a descriptor query; unknown codes fall through to
            // Binder's default handling.
            if (code == android.os.IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            } else if ((code == TRANSACTION_onSuccess)) {
                // Rejects a parcel whose token does not match DESCRIPTOR before reading the
                // argument.
                data.enforceInterface(descriptor);
                java.lang.String _arg0;
                _arg0 = data.readString();
                this.onSuccess(_arg0);
                // Marks the reply as successful, so the proxy's readException returns normally.
                reply.writeNoException();
                return true;
            } else if (code == TRANSACTION_onError) {
                data.enforceInterface(descriptor);
                java.lang.String _arg0;
                _arg0 = data.readString();
                this.onError(_arg0);
                reply.writeNoException();
                return true;
            } else {
                return super.onTransact(code, data, reply, flags);
            }
        }

        public static boolean setDefaultImpl(ITaxiListener impl) {
            // Only the first non-null implementation is kept.
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ITaxiListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        private static class Proxy implements ITaxiListener {
            public static ITaxiListener sDefaultImpl;
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                this.mRemote = remote;
            }

            public android.os.IBinder asBinder() {
                return this.mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return ITaxiListener.Stub.DESCRIPTOR;
            }

            public void onSuccess(java.lang.String jsonData) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ITaxiListener.Stub.DESCRIPTOR);
                    _data.writeString(jsonData);
                    // Flag 0 makes the call synchronous, waiting for the reply. A false result
                    // means the remote did not handle the code, and a registered default
                    // implementation then takes the call instead.
                    boolean _status = this.mRemote.transact(ITaxiListener.Stub.TRANSACTION_onSuccess, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onSuccess(jsonData);
                        return;
                    }
                    // Rethrows any exception the remote side recorded in the reply.
                    _reply.readException();
                } finally {
                    // Parcels come from a pool, so both are returned in finally, even when the
                    // call throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onError(java.lang.String jsonData) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ITaxiListener.Stub.DESCRIPTOR);
                    _data.writeString(jsonData);
                    boolean _status = this.mRemote.transact(ITaxiListener.Stub.TRANSACTION_onError, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onError(jsonData);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }

    /**
     * No-op listener whose asBinder returns null.
     */
    public class Default implements ITaxiListener {
        public void onSuccess(String jsonData) throws RemoteException {

        }

        public void onError(String jsonData) throws RemoteException {

        }

        public IBinder asBinder() {
            return null;
        }
    }
}

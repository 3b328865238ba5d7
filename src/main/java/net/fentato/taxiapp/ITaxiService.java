/*
 * Defines a one-method AIDL service that receives a command string together with an ITaxiListener
 * through which results come back. Stub decodes incoming excute calls and turns the listener's
 * binder back into an ITaxiListener. Proxy encodes the string and the listener's binder for the
 * remote side. Results travel on the listener, not in the reply, which carries only the exception
 * status.
 */
package net.fentato.taxiapp;

import android.os.IBinder;
import android.os.RemoteException;

public interface ITaxiService extends android.os.IInterface {

    void excute(java.lang.String commandJson, ITaxiListener callback) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements net.fentato.taxiapp.ITaxiService {
        private static final java.lang.String DESCRIPTOR = "net.fentato.taxiapp.ITaxiService";

        public Stub() {
            this.attachInterface(this, net.fentato.taxiapp.ITaxiService.Stub.DESCRIPTOR);
        }

        /**
         * A null binder yields null; a same-process binder yields the local object, and any other
         * is wrapped in a Proxy.
         */
        public static net.fentato.taxiapp.ITaxiService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(net.fentato.taxiapp.ITaxiService.Stub.DESCRIPTOR);
            if (((iin != null) && (iin instanceof net.fentato.taxiapp.ITaxiService))) {
                return ((net.fentato.taxiapp.ITaxiService) iin);
            }
            return new net.fentato.taxiapp.ITaxiService.Stub.Proxy(obj);
        }

        public android.os.IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_excute: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    net.fentato.taxiapp.ITaxiListener _arg1;
                    // The listener is read as a strong binder and wrapped by
                    // ITaxiListener.Stub.asInterface; a null binder gives a null callback, and a
                    // same-process listener comes back as the original object.
                    _arg1 = net.fentato.taxiapp.ITaxiListener.Stub.asInterface(data.readStrongBinder());
                    // The reply is written only after excute returns, so a synchronous caller
                    // waits for the implementation.
                    this.excute(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements net.fentato.taxiapp.ITaxiService {
            public static ITaxiService sDefaultImpl;
            private android.os.IBinder mRemote;
            Proxy(android.os.IBinder remote) {
                this.mRemote = remote;
            }
            public android.os.IBinder asBinder() {
                return this.mRemote;
            }
            public java.lang.String getInterfaceDescriptor() {
                return net.fentato.taxiapp.ITaxiService.Stub.DESCRIPTOR;
            }
            @Override
            public void excute(String jsonPoi, ITaxiListener listener) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(net.fentato.taxiapp.ITaxiService.Stub.DESCRIPTOR);
                    _data.writeString(jsonPoi);
                    // A null listener is sent as a null binder; otherwise its binder is sent, so
                    // the remote side can call it back. The field order, string then binder, must
                    // match onTransact.
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    // Synchronous call; a false status with a registered default implementation
                    // reroutes the call locally.
                    boolean _status = this.mRemote.transact(net.fentato.taxiapp.ITaxiService.Stub.TRANSACTION_excute, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().excute(jsonPoi, listener);
                        return;
                    }
                    // Rethrows exceptions reported by the remote side.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * The only call code, and it must equal the value the caller's Proxy sends.
         */
        static final int TRANSACTION_excute = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        public static boolean setDefaultImpl(net.fentato.taxiapp.ITaxiService impl) {
            // Only the first non-null implementation is kept.
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ITaxiService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * No-op service: excute ignores its arguments and asBinder returns null.
     */
    public class Default implements ITaxiService {
        public void excute(String commandJson, ITaxiListener callback) throws RemoteException {

        }

        public IBinder asBinder() {
            return null;
        }
    }
}

/*
 * Defines the binder contract between the app and the chat service that holds the IM socket, with
 * a stub for the service side and a proxy for callers in another process. A caller gets an IChat
 * from ChatStub.asInterface, hands over its MessageResponseHandler through setMainThreadHanler,
 * and then uses startConnect, sendMessage, checkConnection and stop. Each proxy method writes the
 * interface token and its arguments into a Parcel, transacts synchronously and rethrows any
 * exception the service wrote into the reply. onTransact reads the same fields in the same order
 * and dispatches to the abstract methods that the service implements.
 */
package com.android.ohzb.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Interface of MyChatService, the service that holds the IM socket.
 */
public interface IChat extends IInterface {

    /**
     * Local-side implementation stub class.
     */
    public static abstract class ChatStub extends Binder implements IChat {
        /**
         * Written as the interface token by every proxy call and checked by enforceInterface in
         * onTransact; if the two ends ever disagree, every transaction fails with a
         * SecurityException.
         */
        private static final String DESCRIPTOR = "com.android.ohzb.aidl.IChat";

        /**
         * Transaction codes are positional: the proxy and onTransact must use the same number for
         * each method, so a new method gets the next free code and existing codes are never
         * renumbered.
         */
        static final int TRANSACTION_setMainThreadHanler = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_startConnect = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_sendMessage = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_checkConnection = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 4;

        public ChatStub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // can return it directly to callers in the same process, with no parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the service runs in this process, a proxy otherwise.
         */
        public static IChat asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Non-null only when this binder object was attached locally with the same descriptor;
            // a binder from another process yields null and is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IChat) {
                return (IChat) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // INTERFACE_TRANSACTION is the framework's descriptor query; answering it lets
                    // the other side check which interface this binder implements.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_setMainThreadHanler:
                    data.enforceInterface(DESCRIPTOR);
                    this.setMainThreadHanler(
                            MessageResponseHandler.MessageResponseHandlerStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_startConnect: {
                    data.enforceInterface(DESCRIPTOR);
                    // Fields are read in exactly the order the proxy's startConnect writes them:
                    // host, port, uid, token; swapping any two would silently hand the service
                    // wrong values.
                    String host = data.readString();
                    int port = data.readInt();
                    String uid = data.readString();
                    String token = data.readString();
                    this.startConnect(host, port, uid, token);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    MessagePacket packet = null;
                    // A leading int marks presence: 0 means the proxy was given null and the
                    // service receives a null packet; any other value means the packet's fields
                    // follow.
                    if (data.readInt() != 0) {
                        packet = MessagePacket.CREATOR.createFromParcel(data);
                    }
                    this.sendMessage(packet);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_checkConnection:
                    data.enforceInterface(DESCRIPTOR);
                    this.checkConnection();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stop:
                    data.enforceInterface(DESCRIPTOR);
                    this.stop();
                    reply.writeNoException();
                    return true;
            }
            // Codes not handled above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Caller-side view of a remote chat service. Every method passes flags 0, a two-way call,
         * so the calling thread blocks until the service has returned or thrown.
         */
        private static class Proxy implements IChat {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void setMainThreadHanler(MessageResponseHandler handler) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The handler's binder is sent, not the object, so the service can call back
                    // across processes; a null handler becomes a null binder.
                    data.writeStrongBinder(handler != null ? handler.asBinder() : null);
                    remote.transact(TRANSACTION_setMainThreadHanler, data, reply, 0);
                    // Rethrows an exception that the service wrote into the reply; without this
                    // step, failures on the service side would go unnoticed by the caller.
                    reply.readException();
                } finally {
                    // Both parcels come from a shared pool and are recycled in finally, so they
                    // are returned even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void startConnect(String host, int port, String uid, String token) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(host);
                    data.writeInt(port);
                    data.writeString(uid);
                    data.writeString(token);
                    remote.transact(TRANSACTION_startConnect, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendMessage(MessagePacket packet) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (packet != null) {
                        // The 1 marker is written before the body so that onTransact knows to
                        // unparcel a MessagePacket; the body order has to match MessagePacket's
                        // Parcel constructor.
                        data.writeInt(1);
                        packet.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_sendMessage, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void checkConnection() throws RemoteException {
                call(TRANSACTION_checkConnection);
            }

            @Override
            public void stop() throws RemoteException {
                call(TRANSACTION_stop);
            }

            /**
             * Shared body for the calls that carry no arguments: only the interface token goes
             * out, followed by the same transact, readException and recycle steps.
             */
            private void call(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void setMainThreadHanler(MessageResponseHandler handler) throws RemoteException;

    void startConnect(String host, int port, String uid, String token) throws RemoteException;

    /**
     * The parceling allows a null packet, which reaches the service as null.
     */
    void sendMessage(MessagePacket packet) throws RemoteException;

    void checkConnection() throws RemoteException;

    void stop() throws RemoteException;
}

/*
 * Defines the reverse binder channel, from the chat service back to the app, in the same
 * stub-and-proxy form as IChat. The app implements the stub and passes it through
 * IChat.setMainThreadHanler. The service wraps the received binder with asInterface and then calls
 * onMessage for each packet, and onConnected or onDisconnected when the socket changes. Each proxy
 * call is synchronous, so the service thread that makes it waits until the app's implementation
 * returns or throws.
 */
package com.android.ohzb.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback from MyChatService to the app: received packets and connection changes.
 */
public interface MessageResponseHandler extends IInterface {

    /**
     * Local-side implementation stub class.
     */
    public static abstract class MessageResponseHandlerStub extends Binder implements MessageResponseHandler {
        /**
         * Must match the token that the service-side proxy writes; a mismatch makes
         * enforceInterface reject every callback.
         */
        private static final String DESCRIPTOR = "com.android.ohzb.aidl.MessageResponseHandler";

        /**
         * Codes start at FIRST_CALL_TRANSACTION and count up in declaration order; both sides must
         * number them the same way.
         */
        static final int TRANSACTION_onMessage = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onConnected = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onDisconnected = IBinder.FIRST_CALL_TRANSACTION + 2;

        public MessageResponseHandlerStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, a proxy otherwise.
         */
        public static MessageResponseHandler asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A caller in the same process gets the stub itself, so callbacks run as direct calls
            // on the caller's thread rather than on a binder thread.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof MessageResponseHandler) {
                return (MessageResponseHandler) iin;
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
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    MessagePacket packet = null;
                    // 0 stands for a null packet, so implementations of onMessage can be handed
                    // null.
                    if (data.readInt() != 0) {
                        packet = MessagePacket.CREATOR.createFromParcel(data);
                    }
                    this.onMessage(packet);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onConnected:
                    data.enforceInterface(DESCRIPTOR);
                    // When the call comes from another process it runs on a binder thread, so any
                    // UI work has to be moved to the main thread by the implementation.
                    this.onConnected();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onDisconnected:
                    data.enforceInterface(DESCRIPTOR);
                    this.onDisconnected();
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements MessageResponseHandler {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onMessage(MessagePacket packet) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (packet != null) {
                        data.writeInt(1);
                        packet.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make this a two-way call: the service's thread blocks until the app
                    // has finished onMessage.
                    remote.transact(TRANSACTION_onMessage, data, reply, 0);
                    // Rethrows, in the service's process, an exception raised by the app's
                    // onMessage.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onConnected() throws RemoteException {
                call(TRANSACTION_onConnected);
            }

            @Override
            public void onDisconnected() throws RemoteException {
                call(TRANSACTION_onDisconnected);
            }

            /**
             * Shared by the two callbacks that take no arguments; only the interface token is
             * sent.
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

    void onMessage(MessagePacket packet) throws RemoteException;

    void onConnected() throws RemoteException;

    void onDisconnected() throws RemoteException;
}

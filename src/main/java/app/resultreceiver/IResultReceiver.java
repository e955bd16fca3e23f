/*
 * Defines a one-method Binder callback, onResult, carrying an int code and an optional Bundle. On
 * the calling side, Proxy writes the descriptor token, the code, a 0/1 presence flag and the
 * Bundle into a parcel and sends it one-way. On the implementing side, a Stub subclass gets
 * onTransact, which reads the same fields in the same order and calls onResult. When the binder
 * lives in this process, asInterface returns the Stub itself, so no parceling happens.
 */
package app.resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 接收回调的接口
 */
public interface IResultReceiver extends IInterface {
    void onResult(int resultCode, Bundle resultData) throws RemoteException;

    abstract class Stub extends Binder implements IResultReceiver {
        private static final String DESCRIPTOR = "android.support.v4.os.IResultReceiver";

        /**
         * Registering the descriptor here is what lets queryLocalInterface find this object, so a
         * same-process asInterface returns it instead of a Proxy.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IResultReceiver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IResultReceiver)) {
                return new Proxy(obj);
            }
            return (IResultReceiver) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface(DESCRIPTOR);
                // Reads fields in Proxy.onResult's write order: the result code, then a flag where
                // any non-zero value means a Bundle follows and 0 means null is passed.
                onResult(data.readInt(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        private static class Proxy implements IResultReceiver {

            private IBinder remote;

            Proxy(IBinder remote2) {
                this.remote = remote2;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            // 按 onTransact 读取的格式写入参数，单向发送
            @Override
            public void onResult(int resultCode, Bundle resultData) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(resultCode);
                    if (resultData != null) {
                        data.writeInt(1);
                        resultData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // FLAG_ONEWAY with a null reply parcel means the call returns without waiting
                    // for the receiver, and no remote exception or result comes back.
                    this.remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}

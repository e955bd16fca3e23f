/*
 * Declares a Binder client contract with one call, warmup, addressed to a remote service under a
 * fixed interface descriptor. Stub.asInterface turns an IBinder into an ICustomTabsService. If the
 * binder has a same-process object registered under that descriptor, that object is returned.
 * Otherwise the binder is wrapped in Proxy, which turns each call into a Binder transaction and
 * reads back the reply.
 */
package app.customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * CustomTabs 的接口
 */
public interface ICustomTabsService extends IInterface {

    /**
     * 请求远程服务预热
     *
     * @return 远程服务返回非 0 时为 true
     */
    boolean warmup(long i) throws RemoteException;

    abstract class Stub extends Binder implements ICustomTabsService {

        /**
         * A null binder gives null rather than a Proxy, so callers must check the result before
         * calling warmup.
         */
        public static ICustomTabsService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("android.support.customtabs.ICustomTabsService");
            if (queryLocalInterface != null && queryLocalInterface instanceof ICustomTabsService) {
                return (ICustomTabsService) queryLocalInterface;
            }
            return new Proxy(iBinder);
        }

        private static class Proxy implements ICustomTabsService {

            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean warmup(long i) throws RemoteException {
                boolean z = false;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    obtain.writeLong(i);
                    // Transaction code 2 is sent with flags 0, so the caller blocks until the
                    // remote side replies; readException then rethrows any exception the remote
                    // side wrote, before the int result is read.
                    this.remote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    // Both parcels come from the Parcel pool and go back to it here even when
                    // transact or readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}

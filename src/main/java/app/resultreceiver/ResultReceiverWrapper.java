/*
 * Wraps an IResultReceiver so a result callback can travel inside a Parcel. Writing the wrapper
 * puts a binder into the parcel, and a local CallbackStub is created on the first write if none
 * exists. Reading it back runs the binder through asInterface, which gives either that stub or a
 * Proxy. A call to onResult on the far side reaches CallbackStub, which invokes the original
 * instance's onReceiveResult.
 */
package app.resultreceiver;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

// 可序列化传递的回调接收者，内部持有 IResultReceiver 的 binder
@SuppressLint("BanParcelableUsage")
public class ResultReceiverWrapper implements Parcelable {
    IResultReceiver receiver;
    /**
     * Always null, so CallbackStub delivers results directly on the thread running the Binder call
     * instead of posting a ResultRunnable.
     */
    final Handler handler = null;

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResultReceiverWrapper> CREATOR = new Creator<ResultReceiverWrapper>() {
        @Override
        public ResultReceiverWrapper createFromParcel(Parcel source) {
            return new ResultReceiverWrapper(source);
        }

        @Override
        public ResultReceiverWrapper[] newArray(int size) {
            return new ResultReceiverWrapper[size];
        }
    };

    ResultReceiverWrapper(Parcel p) {
        receiver = IResultReceiver.Stub.asInterface(p.readStrongBinder());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The lock keeps two concurrent writes from creating two different stubs; once receiver is
        // set, every later write sends the same binder.
        synchronized (this) {
            if (receiver == null) {
                receiver = new CallbackStub();
            }
            dest.writeStrongBinder(receiver.asBinder());
        }
    }

    /**
     * Empty hook for subclasses to override; resultData is null when the sender passed no Bundle.
     */
    protected void onReceiveResult(int resultCode, Bundle resultData) {

    }

    class ResultRunnable implements Runnable {
        final int resultCode;
        final Bundle resultData;

        ResultRunnable(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void run() {
            onReceiveResult(resultCode, resultData);
        }
    }

    class CallbackStub extends IResultReceiver.Stub {
        @Override
        public void onResult(int resultCode, Bundle resultData) {
            if (handler != null) {
                handler.post(new ResultRunnable(resultCode, resultData));
            } else {
               onReceiveResult(resultCode, resultData);
            }
        }
    }
}

/*
 * A Handler subclass that passes each message to a callback, but only while forwarding is enabled
 * and a container object is still alive. The container can be an Activity, a Fragment or any other
 * object. The caller supplies weak references to the container and callback, so the handler keeps
 * neither alive, and a collected referent makes messages drop silently. handleMessage is final and
 * checks the enable flag, the callback and the container state before every dispatch. The handler
 * binds to the Looper of the thread that constructs it.
 */
package com.jalvovel.zenvovia.foundation;

import android.app.Activity;
import android.app.Fragment;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Features:
 *  1. check activity is in life cycle before send message to UI
 */
public class UIHandler<TContainer, TCallback extends UIHandler.Callback>
        extends Handler {
    /**
     * Atomic so setEnable can be called from any thread while handleMessage reads the flag on the
     * handler's thread; while false, incoming messages are dropped.
     */
    AtomicBoolean _enable = new AtomicBoolean(true);

    /**
     * Receives the container, this handler and the message; the container passed is the one just
     * found available.
     */
    public interface Callback {
        void onHandlerMessage(Object containerOwnerObject, UIHandler self, android.os.Message msg);
    }

    private WeakReference<TContainer> _container;
    private WeakReference<TCallback> _callback;

    public UIHandler(WeakReference<TContainer> containerObj, WeakReference<TCallback> callback) {
        super();

        // getClass() is the runtime subclass, so only UIHandler itself or a top-level subclass
        // passes. A subclass declared inside another class, anonymously or in a method throws
        // here.
        if (getClass().isMemberClass() || getClass().isAnonymousClass() || getClass().isLocalClass()) {
            throw new RuntimeException("UIHandler should only be used as normal class.");
        }

        // Both weak references must be non-null and still point to live objects when the handler
        // is built.
        if (null == containerObj || null == containerObj.get()
                || null == callback || null == callback.get()) {
            throw new IllegalArgumentException("UIHandler need not-null container/callback parameters.");
        }

        _container = containerObj;
        _callback = callback;
    }

    /**
     * A collected container is unavailable. An Activity is available unless it is finishing. A
     * framework or AndroidX Fragment is available only if it is not being removed and its Activity
     * exists and isn't finishing; a detached Fragment, whose getActivity() is null, is
     * unavailable. Any other type is always available. The do/while(false) is a block that each
     * case leaves with break.
     */
    private boolean containerIsAvailable() {
        boolean available = false;
        TContainer container = null;
        do {
            container = _container.get();
            if (null == container) {
                break;
            }

            if (container instanceof Activity) {
                Activity act =    (Activity) container;
                available =   !act.isFinishing();
                break;
            }
            
            if (container instanceof android.app.Fragment) {
                android.app.Fragment fragment = ((android.app.Fragment) container);
                available = !fragment.isRemoving() && null != fragment.getActivity() && !fragment.getActivity().isFinishing();
                break;
            }
            
            if (container instanceof androidx.fragment.app.Fragment) {
                androidx.fragment.app.Fragment fragment = ((androidx.fragment.app.Fragment) container);
                available = !fragment.isRemoving() && null != fragment.getActivity() && !fragment.getActivity().isFinishing();
                break;
            }

            available = true;

        } while (false);

        return available;
    }

    @Override
    public final void handleMessage(final android.os.Message msg) {
        super.handleMessage(msg);
        if (_enable.get() && null != _callback.get() && containerIsAvailable()) {
            final TContainer containerObj = _container.get();
            _callback.get().onHandlerMessage(containerObj, this, msg);
        }
    }

    public void setEnable(boolean enable) {
        _enable.set(enable);
    }
}

/*
 * Ties a keyboard height provider to an activity's lifecycle. The provider is created together
 * with the wrapper and closed when the activity reaches ON_DESTROY, so callers only attach a
 * listener.
 */
package com.zenvovia.common.keyboard;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.zenvovia.common.view.KeyBoardHeightProvider;

public class KeyBoardHeightProviderLifeCycle {

    private final KeyBoardHeightProvider mProvider;

    public KeyBoardHeightProviderLifeCycle(FragmentActivity activity) {
        mProvider = new KeyBoardHeightProvider(activity);
        // The cast picks LifecycleEventObserver as the target of the method reference, since
        // addObserver accepts only the marker observer type.
        activity.getLifecycle()
                .addObserver((LifecycleEventObserver) this::onLifecycleEvent);
    }

    private void onLifecycleEvent(LifecycleOwner source, Lifecycle.Event event) {
        if (event.equals(Lifecycle.Event.ON_DESTROY)) {
            mProvider.close();
        }
    }

    public void setHeightListener(KeyBoardHeightProvider.HeightListener heightListener) {
        // A null listener is ignored, leaving any earlier listener in place. Otherwise it is set
        // on the object that sync() returns.
        if (heightListener != null) {
            mProvider.sync().setHeightListener(heightListener);
        }
    }
}

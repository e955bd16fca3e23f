/*
 * Forwards local folder-change broadcasts that match one profile version and folder to a
 * DCEventWork callback, tied to a lifecycle owner. The constructor registers the handler as a
 * lifecycle observer, routes matches through LiveData to the callback and registers the receiver.
 * onDestroy releases the receiver. sendEvent posts the broadcast that every live handler receives.
 */
package com.jalvovel.zenvovia.changemsg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalvovel.zenvovia.foundation.LocalBroadcastReceivers;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.zenvovia.RepoZenvoVia;

public class DCEventHandler implements LifecycleObserver {
    private RepoZenvoVia mRepo;
    private MutableLiveData<DCEvent> mUpdateFolder;
    private String mProfileVersionId;
    private String mFolderId;

    private LocalBroadcastReceivers mBroadcastReceivers;


    public DCEventHandler(Context context, LifecycleOwner lifecycleOwner,
                          UserCredential credential,
                          String profileVersionId,
                          String folderId,
                          DCEventWork property) {
        // All six arguments are required, and a null one throws before anything is registered.
        if (context == null) throw new IllegalArgumentException();
        if (lifecycleOwner == null) throw new IllegalArgumentException();
        if (credential == null) throw new IllegalArgumentException();
        if (profileVersionId == null) throw new IllegalArgumentException();
        if (folderId == null) throw new IllegalArgumentException();
        if (property == null) throw new IllegalArgumentException();

        mProfileVersionId = profileVersionId;
        mFolderId = folderId;

        lifecycleOwner.getLifecycle().addObserver(this);
        mRepo = new RepoZenvoVia(credential);
        mUpdateFolder = new MutableLiveData<>();
        // Because matches go through LiveData, the callback runs only while the owner is at least
        // started. A match that arrives while the owner is stopped is kept as the latest value and
        // delivered when it starts again.
        mUpdateFolder.observe(lifecycleOwner, property::updateFolder);

        mBroadcastReceivers = new LocalBroadcastReceivers(context);
        mBroadcastReceivers.register(DCEvent.DC_CHANGE_EVENT, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                DCEvent event = DCEvent.parserIntent(intent);
                // Both IDs must match exactly. An event with a missing extra never matches,
                // because equals on a non-null ID returns false for null.
                if (mProfileVersionId.equals(event.getProfileVersionId())
                        && mFolderId.equals(event.getFolderId())) {
                    // setValue needs the main thread; LocalBroadcastManager delivers to receivers
                    // on the main thread.
                    mUpdateFolder.setValue(event);
                }
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Releases the receiver registered in the constructor when the owner is destroyed.
        if (mBroadcastReceivers != null) {
            mBroadcastReceivers.unregisterAll();
        }
    }

    /**
     * The broadcast stays inside this process. Every live handler whose profile version and folder
     * both match gets the event.
     */
    public static void sendEvent(Context context, String profileVersionId, String folderId) {
        Intent intent  = new Intent(DCEvent.DC_CHANGE_EVENT);
        intent.putExtra(DCEvent.PROFILE_VERSION_ID, profileVersionId);
        intent.putExtra(DCEvent.FOLDER_ID, folderId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}

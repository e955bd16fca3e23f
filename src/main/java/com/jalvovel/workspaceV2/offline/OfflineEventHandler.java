/*
 * Bridges download broadcasts to an OfflineEventWork callback for as long as a lifecycle owner
 * lives. The constructor adds itself as a lifecycle observer, then registers one local receiver
 * for three download actions. Status and progress broadcasts are unpacked from their extras and
 * forwarded to the callback. At ON_DESTROY the registrations are removed and the context reference
 * is dropped.
 */
package com.jalvovel.workspaceV2.offline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.jalvovel.zenvovia.business.docdownload.DocDownloadingStatus;
import com.jalvovel.zenvovia.business.docdownload.DownloadDocInfo;
import com.jalvovel.zenvovia.foundation.LocalBroadcastReceivers;

public class OfflineEventHandler implements LifecycleObserver {

    private LocalBroadcastReceivers mBroadcastReceivers;

    private Context mContext;

    public OfflineEventHandler(Context context, LifecycleOwner owner, OfflineEventWork w) {
        // The context must be stored before initDocReceivers, which builds LocalBroadcastReceivers
        // from it.
        mContext = context;
        owner.getLifecycle().addObserver(this);
        initDocReceivers(w);
    }

    private void initDocReceivers(OfflineEventWork w) {
        mBroadcastReceivers = new LocalBroadcastReceivers(mContext);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jalvovel.zenvovia.business.BC.downloading_status_changed");
        filter.addAction("com.jalvovel.zenvovia.business.BC.downloading_progress");
        filter.addAction("com.jalvovel.zenvovia.business.BC.download_primary");
        mBroadcastReceivers.register(filter, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Broadcasts without an action are dropped, as is every broadcast when the handler
                // was built with a null callback.
                if (action == null || w == null) {
                    return;
                }
                switch (action) {
                    case "com.jalvovel.zenvovia.business.BC.download_primary": {
                        DownloadDocInfo downloadDocInfo = (DownloadDocInfo) intent
                                .getSerializableExtra("com.jalvovel.zenvovia.business.EK.download_node");
                        break;
                    }
                    case "com.jalvovel.zenvovia.business.BC.downloading_status_changed": {
                        String id = intent.getStringExtra("com.jalvovel.zenvovia.business.EK.doc_version_id");
                        DocDownloadingStatus status = (DocDownloadingStatus) intent
                                .getSerializableExtra("com.jalvovel.zenvovia.business.EK.downloading_status");
                        // The version id and status come straight from the extras and are null if
                        // the sender left them out; FragmentOfflineWork ignores empty ids.
                        w.onOfflineStatusChanged(id, status);
                        break;
                    }
                    case "com.jalvovel.zenvovia.business.BC.downloading_progress": {
                        final String id = intent.getStringExtra("com.jalvovel.zenvovia.business.EK.doc_version_id");
                        // A missing progress extra reads as 0.0.
                        double progress = intent.getDoubleExtra("com.jalvovel.zenvovia.business.EK.downloading_progress", 0.0f);
                        w.onOfflineProgressUpdated(id, progress);
                        break;
                    }
                }
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Unregisters every receiver added through mBroadcastReceivers so no broadcast reaches the
        // callback after destruction; clearing mContext releases the reference.
        if (mBroadcastReceivers != null)
            mBroadcastReceivers.unregisterAll();
        mContext = null;
    }
}

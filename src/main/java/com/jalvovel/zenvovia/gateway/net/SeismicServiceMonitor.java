/*
 * Tracks whether the service is reachable and announces each change to the rest of the app.
 * Loading the class seeds the state from NetUtil, looks up ConnectivityManager and registers a
 * connectivity broadcast receiver that calls checkServiceAvailable. That method runs at most one
 * background check thread at a time. The thread combines NetUtil with the validated-network
 * capability and passes the result to onGetNewAvailableState, which is the only writer of the flag
 * after class loading. A change sends an app-scoped broadcast and posts to the LiveData;
 * isServiceAvailable and notifyServiceException can also start a recheck.
 */
package com.jalvovel.zenvovia.gateway.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.SystemClock;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.NetUtil;
import com.jalvovel.zenvovia.foundation.log.SMLog;

public class SeismicServiceMonitor {

    private static final String LOG_TAG = "SeismicServiceMonitor";
    /**
     * Last known availability. It is written under the class lock in onGetNewAvailableState, but
     * isServiceAvailable and the log lines read it without that lock.
     */
    private static boolean mIsServiceAvailable;
    /**
     * Pause between polls while a network is connected but the API does not report it as
     * validated.
     */
    private static final long checkInterval = 5000; // 5 seconds
    private static final ConnectivityManager connectivity;
    /**
     * Receives every availability change through postValue, so observers get it on the main thread
     * and may see only the latest of several quick changes.
     */
    private static final MutableLiveData<Boolean> networkChangedEvent;

    static {
        // The initial state comes from NetUtil alone; the validated capability is not consulted
        // until the first check runs.
        mIsServiceAvailable = NetUtil.isNetworkConnected();
        connectivity = (ConnectivityManager) AppContext.instance().getSystemService(Context.CONNECTIVITY_SERVICE);
        IntentFilter f = new IntentFilter();
        f.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Every connectivity-change broadcast starts a recheck.
        AppContext.instance().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                checkServiceAvailable();
            }
        }, f);
        networkChangedEvent = new MutableLiveData<>();
    }

    public static final String ACTION_SERVICE_AVAILABLE_CHANGED =
            "com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor.ACTION_SERVICE_AVAILABLE_CHANGED";

    /**
     * Non-null while a check thread is running; guarded by the class lock so that concurrent
     * callers start at most one thread.
     */
    private static Thread checkingThread = null;

    public static void checkServiceAvailable() {
        synchronized (SeismicServiceMonitor.class) {
            // A check that is already in progress absorbs this request; the call returns at once
            // without waiting for a result.
            if (checkingThread != null)
                return;
            checkingThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        checkService();
                        synchronized (SeismicServiceMonitor.class) {
                            checkingThread = null;
                        }
                    } catch (Throwable e) {
                        synchronized (SeismicServiceMonitor.class) {
                            checkingThread = null;
                        }
                        checkServiceAvailable();
                    }
                }

                private void checkService() {
                    // Repeats only while a network is connected but reported as unvalidated; each
                    // pass reports the state it found.
                    while (true) {
                        SMLog.i(LOG_TAG, "loop: start checkInternet");
                        long start = System.currentTimeMillis();
                        boolean isOnline = NetUtil.isNetworkConnected();
                        Boolean hasNetworkConnected;
                        if (!isOnline) {
                            onGetNewAvailableState(false);
                            float seconds = (System.currentTimeMillis() - start) / 1000F;
                            SMLog.i(LOG_TAG, String.format("checkInternet: isNetworkConnected-NO IsServiceAvailable:%s, takes " +
                                    "seconds = %s", mIsServiceAvailable, seconds));
                            break;
                        }

                        Boolean isNetworkOnlineByApi = isNetworkOnlineByApi();
                        // A null answer (below API 23, or no capabilities for the active network)
                        // counts as available, so on those devices NetUtil alone decides.
                        hasNetworkConnected = isNetworkOnlineByApi != null ? isNetworkOnlineByApi : true;

                        onGetNewAvailableState(hasNetworkConnected);
                        float seconds = (System.currentTimeMillis() - start) / 1000F;
                        SMLog.i(LOG_TAG, String.format("checkInternet: " +
                                "isNetworkConnected-YES IsServiceAvailable: %s, takes seconds = %s", mIsServiceAvailable, seconds));

                        // Example: connected but unvalidated reports false, sleeps 5000 ms and
                        // retries. If the connection drops in the meantime, the loop ends without
                        // another report.
                        if (hasNetworkConnected || !NetUtil.isNetworkConnected())
                            break;
                        // connected but not yet validated: poll again
                        SystemClock.sleep(checkInterval);
                    }
                }
            });
            checkingThread.start();
        }
    }

    /**
     * Returns whether the active network has the VALIDATED capability, or null below API 23 or
     * when no capabilities are available.
     */
    public static Boolean isNetworkOnlineByApi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities nc = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
            if (nc != null) {
                return nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
        }
        return null;
    }


    /**
     * Reconciles the cached flag with NetUtil before returning it. Going offline flips the flag to
     * false at once. Coming online only starts an asynchronous check, so this call still returns
     * false until that check reports.
     */
    public static boolean isServiceAvailable() {
        boolean isOnline = NetUtil.isNetworkConnected();
        if (!isOnline && mIsServiceAvailable) {
            onGetNewAvailableState(false);
        }
        if (isOnline && !mIsServiceAvailable) {
            checkServiceAvailable();
        }
        return mIsServiceAvailable;
    }

    public static LiveData<Boolean> networkChangedEvent() {
        return networkChangedEvent;
    }

    /**
     * Synchronized on the class, so it shares the lock used for checkingThread. Reporting the same
     * value again does nothing, so listeners see only real transitions.
     */
    private static synchronized void onGetNewAvailableState(boolean isAvailable) {
        boolean oldAvailable = mIsServiceAvailable;
        if (oldAvailable != isAvailable) {
            mIsServiceAvailable = isAvailable;
            Intent intent = new Intent(ACTION_SERVICE_AVAILABLE_CHANGED);
            // Setting the package limits delivery of the broadcast to this app.
            intent.setPackage(AppContext.instance().getPackageName());
            AppContext.instance().sendBroadcast(intent);
            SMLog.d(LOG_TAG, "sendBroadcast ACTION_SERVICE_AVAILABLE_CHANGED isServiceAvailable = " + isAvailable);
            networkChangedEvent.postValue(isAvailable);
        }
    }

    /**
     * Logs the failure, using a fresh Throwable when given null so a stack trace is still
     * recorded, then starts a recheck. The flag is unchanged until that check reports.
     */
    public static void notifyServiceException(Throwable t) {
        SMLog.e(LOG_TAG, t == null ? new Throwable() : t, "notifyServiceException: seismic service need rechecking");
        checkServiceAvailable();
    }
}

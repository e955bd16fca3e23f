/*
 * Implements remote logging by turning each message into a JSON record handed to an AndroidLogger.
 * Facts that do not change while the object lives, such as the version code, SDK level, time zone
 * and device model and brand, are captured once in the constructor. Every logMessage and logError
 * call funnels into sendMessage, which refills the single shared EntityLogItem with user, network,
 * activity and timestamp details on a computation thread. Synchronizing on that item stops
 * concurrent calls from mixing fields.
 */
package com.jalvovel.zenvovia.logtrack;

import android.os.Build;
import android.util.Log;

import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.util.Utility;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.NetUtil;
import com.jalvovel.zenvovia.foundation.NetWorkType;
import com.jalvovel.zenvovia.foundation.log.IRemoteLogger;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.logtrack.logentry.logger.AndroidLogger;
import com.jalvovel.zenvovia.repository.log.EntityLogItem;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;

import io.reactivex.schedulers.Schedulers;

import java.util.TimeZone;

public final class LogEntry implements IRemoteLogger {
    private final String appInfo;
    private final String osVersion;
    /**
     * One reusable record for every log call; touch it only inside synchronized(logItem).
     */
    private final EntityLogItem logItem;
    private final AndroidLogger androidLogger;
    private final String timeZone;
    private final String deviceInfo;

    public LogEntry(AndroidLogger androidLogger) {
        appInfo = "Android_" + AppContext.versionCode();
        osVersion = String.valueOf(Build.VERSION.SDK_INT);
        logItem = new EntityLogItem();

        // Zone id and short standard-time name joined by "_", e.g. "America/New_York_EST".
        timeZone = TimeZone.getDefault().getID()
                + "_"
                + TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);

        deviceInfo = String.format("Model[%s] Brand[%s]", Utility.getSystemModel(), Utility.getDeviceBrand()
        );

        this.androidLogger = androidLogger;
    }

    /**
     * Returns at once and the record is built later on a computation thread, so the timestamp
     * records when the task ran, not when the log call was made.
     */
    private void sendMessage(String tag, String msg, Throwable throwable) {
        Schedulers.computation().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                synchronized (logItem) {
                    // Must come first: the error field is only set when a throwable is given, so
                    // without clearing, a previous record's error would carry over.
                    logItem.clearValues();
                    logItem.setDeviceInfo(deviceInfo);
                    logItem.setAppInfo(appInfo);
                    logItem.setTenant(UserInfoPrefs.instance().getActiveAccount());
                    logItem.setUserName(UserInfoPrefs.instance().getUserName());
                    logItem.setUserId(UserInfoPrefs.instance().getUserId());
                    logItem.setLabel(tag);
                    logItem.setMessage(msg);
                    logItem.setOSVersion(osVersion);
                    logItem.setTopActivity(SeismicApp.getTopActivityName());
                    logItem.setSMMonitor_NetworkOK(SeismicServiceMonitor.isServiceAvailable());
                    logItem.setApi_NetworkOK(SeismicServiceMonitor.isNetworkOnlineByApi());
                    logItem.setTimeStamp(System.currentTimeMillis());
                    logItem.setLocal(timeZone);
                    logItem.setAuthType(getAuthType());
                    final NetWorkType nType = NetUtil.getNetworkType();
                    logItem.setNetworkType(nType.name() + "_" + nType.getTypeInfo());

                    if (throwable != null) {
                        // Stores the throwable's message, then a newline, then its full stack
                        // trace.
                        logItem.setError(throwable.getMessage() + "\n" + Log.getStackTraceString(throwable));
                    }
                    androidLogger.log(logItem.toJsonString());
                }
            }
        });
    }

    @Override
    public void logError(String tag, Throwable e) {
        sendMessage(tag, null, e);
    }

    @Override
    public void logMessage(String msg) {
        sendMessage(null, msg, null);
    }

    @Override
    public void logError(String tag, String msg, Throwable e) {
        sendMessage(tag, msg, e);
    }

    @Override
    public void logMessage(String tag, String msg) {
        sendMessage(tag, msg, null);
    }

    /**
     * Always reports the same constant.
     */
    private String getAuthType() {
        return "NEW_AUTH";
    }
}

/*
 * Singleton tracker that builds LogData records for one-shot events and timed actions and queues
 * them for device metrics. Actions started by id sit in one map and those started by tag and event
 * name in another, until their end call removes, completes and queues them, while cancel calls
 * drop them without queueing. Queued records go into sPendingLogs and a device-info collection is
 * requested; when the registered listener receives device info, it takes the whole queue under its
 * lock and, on a CPU-bound background task, stamps each record with rounded CPU and memory usage.
 */
package com.zenvovia.common.logtrack;

import android.content.BroadcastReceiver;
import android.util.Log;

import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.manager.DeviceInfo;
import com.zenvovia.common.manager.DeviceInfoUpdateListener;
import com.zenvovia.common.manager.DeviceMonitor;
import com.jalvovel.zenvovia.business.datamodel.ContentProfile;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadingQueue;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.AsyncTool;
import com.jalvovel.zenvovia.foundation.DeviceUuidFactory;
import com.jalvovel.zenvovia.foundation.NetUtil;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.logtrack.ILogTracker;
import com.jalvovel.zenvovia.foundation.logtrack.LogType;
import com.jalvovel.zenvovia.foundation.util.MathUtils;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class LogTrack implements ILogTracker {
    private final String LOG_TAG = "LogTrack";

    /**
     * Created eagerly when the class loads, so the constructor's AppContext check runs at that
     * moment.
     */
    private static LogTrack sInstance = new LogTrack();

    private SaveSharedPreferences sSp;
    private HashMap<String, LogData> sActionStartIdLogMap = new HashMap<>();
    /**
     * Keyed by "logTag#eventName", so at most one open action exists per tag and event pair.
     */
    private HashMap<String, LogData> sActionStartNameLogMap = new HashMap<>();
    private UserContext mUserContext;



    private BroadcastReceiver sDeviceInfoUpdateReceiver;
    private DeviceInfoUpdateListener sDeviceInfoUpdateListener = new DeviceInfoUpdateListener() {
        @Override
        public void onDeviceInfoUpdated(final DeviceInfo deviceInfo) {
            // Copying and clearing under the same lock trackLog uses means records added after
            // this point wait for the next update, and none is taken twice.
            synchronized (sPendingLogs) {
                final ArrayList<LogData> logs = new ArrayList<>(sPendingLogs);
                sPendingLogs.clear();

                AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.CPU_BOUND, new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < logs.size(); i++) {
                            LogData log = logs.get(i);
                            // Both readings come from the same DeviceInfo snapshot, so every
                            // record in the batch gets identical values.
                            log.setCPU_usage(MathUtils.round(deviceInfo.getCPUUsage(), 3));
                            log.setMemory_usage(MathUtils.round(deviceInfo.getMemoryUsage(), 3));

                            SMLog.d(LOG_TAG, "send log: " + log.getEvent_Name());
                        }
                        logs.clear();
                    }
                });
            }
        }
    };

    private ArrayList<LogData> sPendingLogs = new ArrayList<>();




    /**
     * Without an AppContext, sSp and the receiver stay null and no device-info listener is
     * registered. Registration happens here, after all field initializers, so sPendingLogs already
     * exists when the listener can be called.
     */
    private LogTrack() {
        if (AppContext.instance() == null)
            return;

        sSp = new SaveSharedPreferences(AppContext.instance());
        sDeviceInfoUpdateReceiver = DeviceMonitor.registerInfoUpdateListener(sDeviceInfoUpdateListener);

    }

    /**
     * Returns the record previously stored under the same key, which is replaced; e.g. tag "Doc"
     * and event "Open" give the key "Doc#Open".
     */
    private LogData addLogByName(String logTag, String eventName, LogData logData) {
        StringBuilder builder = new StringBuilder();
        builder.append(logTag);
        builder.append("#");
        builder.append(eventName);
        return sActionStartNameLogMap.put(builder.toString(), logData);
    }

    private long currentLogTime() {
        return System.currentTimeMillis();
    }

    public static LogTrack instance() {
        return sInstance;
    }

    private LogData removeLogByName(String logTag, String eventName) {
        StringBuilder builder = new StringBuilder();
        builder.append(logTag);
        builder.append("#");
        builder.append(eventName);
        return sActionStartNameLogMap.remove(builder.toString());
    }

    /**
     * Only debug-logs and queues the record; CPU and memory values are attached later in the
     * listener.
     */
    private void trackLog(LogData logData) {

        if (logData.getEvent_Name() == null) {
            // A missing event name is logged with the current stack trace to show the caller.
            SMLog.d(LOG_TAG, "logData EventName is NULL. getStackTraceString = " + Log.getStackTraceString(new Throwable()));
        } else {
            SMLog.d(LOG_TAG, "logData event_Name = " + logData.getEvent_Name());
        }
        Object objError = logData.getParam("Error");
        if (objError != null) {
            SMLog.d(LOG_TAG, "logData EventName = " + logData.getEvent_Name() + ", error = " + objError);
        }


        synchronized (sPendingLogs) {
            sPendingLogs.add(logData);
        }

        // Requested after the record is queued, so the record is already in the list when an
        // update arrives.
        DeviceMonitor.collectDeviceInfo();
    }

    @Override
    public void cancelActionLog(String logId) {
        sActionStartIdLogMap.remove(logId);
    }

    @Override
    public void cancelOnlyActionLog(String logTag, String eventName) {
        removeLogByName(logTag, eventName);
    }

    @Override
    public void flush() {
    }

    /**
     * Fills the fields common to every record; tenant and user go through LogData's setters, which
     * skip empty values. mUserContext is fetched from the app on first use and then cached.
     */
    public LogData getCommonLogData() {
        LogData data = new LogData();

        if (mUserContext == null)
            mUserContext = SeismicApp.instance().getUserContext();

        ContentProfile profile = mUserContext.getZenvoVia().getCurrentProfile();

        // No current profile leaves profileName null.
        if (profile != null)
            data.setProfileName(profile.getProfileName());


        data.setDeviceId(DeviceUuidFactory.getDeviceId());
        data.setTenant(UserInfoPrefs.instance().getActiveAccount());
        data.setUser(UserInfoPrefs.instance().getUserName());
        data.setNetworkType(NetUtil.getNetworkType());
        data.setUDBackground(DocDownloadingQueue.instance().isInDownloading());

        return data;
    }

    @Override
    public String newLogId() {
        return UUID.randomUUID().toString();
    }

    @Override
    public void onActionEnd(String logId, HashMap<String, Object> params, HashMap<String, Object> extras) {
        // An unknown, cancelled or already ended id makes this a no-op, since the record is
        // removed on first use.
        LogData log = sActionStartIdLogMap.remove(logId);
        if (log == null)
            return;
        log.addExtras(extras);
        log.addParams(params);
        // The end stamp also fixes Duration as the time elapsed since onActionStart.
        log.setEnd_Time(currentLogTime());

        trackLog(log);
    }

    @Override
    public String onActionStart(String logTag, String event_Name, LogType logType, HashMap<String, Object> params, HashMap<String, Object> extras) {
        // The generated UUID is returned so the caller can later pass it to onActionEnd or
        // cancelActionLog.
        String logId = newLogId();
        onActionStart(logTag, logId, event_Name, logType, params, extras);
        return logId;
    }

    @Override
    public void onActionStart(String logTag, String logId, String event_Name, LogType logType, HashMap<String, Object> params, HashMap<String, Object> extras) {
        LogData log = getCommonLogData();
        log.setLogTag(logTag);
        log.initValues(logId,event_Name,logType);
        log.addExtras(extras);
        log.addParams(params);
        // The start time is taken after the common data is gathered, so that work is not counted
        // in Duration.
        log.setStart_Time(currentLogTime());
        // Reusing an id that is still open replaces the earlier record, which can then no longer
        // be ended.
        sActionStartIdLogMap.put(logId, log);
    }

    @Override
    public String onEvent(String logTag, String event_Name, LogType logType, HashMap<String, Object> params, HashMap<String, Object> extras) {
        String logId = newLogId();
        onEvent(logTag, logId,event_Name, logType, params, extras);
        return logId;
    }

    @Override
    public void onEvent(String logTag, String logId, String event_Name, LogType logType, HashMap<String, Object> params, HashMap<String, Object> extras) {
        LogData log = getCommonLogData();
        log.setLogTag(logTag);
        // Start and end get the same instant, so a plain event has Duration 0; the end stamp must
        // come second to correct the negative value setStart_Time leaves.
        log.setStart_Time(currentLogTime());
        log.setEnd_Time(log.getStart_Time());
        log.initValues(logId, event_Name, logType);
        log.addExtras(extras);
        log.addParams(params);


        trackLog(log);
    }

    @Override
    public String onOnlyActionStart(String logTag, String event_Name, LogType logType, HashMap<String, Object> params, HashMap<String, Object> extras) {
        String logId = newLogId();
        LogData log = getCommonLogData();
        log.setLogTag(logTag);
        log.initValues(logId,event_Name,logType);
        log.addExtras(extras);
        log.addParams(params);
        log.setStart_Time(currentLogTime());

        // A second start with the same tag and event name before its end replaces the earlier
        // record; the returned id is not a key here, so such actions end only by name via
        // onOnlyActionEnd.
        addLogByName(logTag, event_Name, log);

        return logId;
    }

    @Override
    public void onOnlyActionEnd(String logTag, String event_Name, HashMap<String, Object> params, HashMap<String, Object> extras) {
        // Matches by tag and event name only; with no open record the call does nothing.
        LogData log = removeLogByName(logTag, event_Name);
        if (log == null)
            return;
        log.addExtras(extras);
        log.addParams(params);
        log.setEnd_Time(currentLogTime());

        trackLog(log);
    }
}

/*
 * Holds one log record's fields and turns them into a flat map for reporting. Callers set identity
 * with initValues, stamp start and end times (each recomputes Duration from the two), and merge
 * caller maps through addParams and addExtras. Tenant and user are stored only in the form
 * produced by Coder.encryptBASE64, never as raw text. toMapData builds the final map, nesting
 * extras under one key and spreading params at the top level, where they can override the fixed
 * keys.
 */
package com.zenvovia.common.logtrack;

import android.text.TextUtils;

import com.zenvovia.common.util.Coder;
import com.jalvovel.zenvovia.foundation.NetWorkType;
import com.jalvovel.zenvovia.foundation.logtrack.LogType;

import java.util.HashMap;
import java.util.Map;

public class LogData {
    private String ID;
    private String Event_Name;
    private int LogType;
    private NetWorkType NetworkType;
    private double CPU_usage;
    private double Memory_usage;

    /**
     * Both stay null until a non-empty value is passed to their setters.
     */
    private String Tenant; //base64 encode string
    private String User; //base64 encode string
    private long Start_Time;
    private long End_Time;
    /**
     * Derived by setStart_Time and setEnd_Time as End_Time minus Start_Time; setDuration
     * overwrites it until either time is set again.
     */
    private long Duration;

    private String Document_detail;
    private int App_Build_Number;
    private String App_Version_String;
    private boolean IsUDBackground;
    private String logTag;

    /**
     * Both maps are created lazily on the first non-null merge, so they stay null when nothing was
     * added, which getParam and toMapData check for.
     */
    private HashMap<String, Object> extras;
    private HashMap<String, Object> params;
    private String deviceId;
    private String profileName;




    /**
     * Merges into the existing extras; a null argument is ignored, and a key already present is
     * overwritten by the new value.
     */
    public void addExtras(HashMap<String, Object> newExtras) {
        if (newExtras == null)
            return;
        if (this.extras == null)
            this.extras = new HashMap<>();
        this.extras.putAll(newExtras);
    }

    public void addParams(HashMap<String, Object> newParams) {
        if (newParams == null)
            return;
        if (this.params == null)
            this.params = new HashMap<>();
        this.params.putAll(newParams);
    }

    public int getApp_Build_Number() {
        return App_Build_Number;
    }

    public String getApp_Version_String() {
        return App_Version_String;
    }

    public double getCPU_usage() {
        return CPU_usage;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDocument_detail() {
        return Document_detail;
    }

    public long getDuration() {
        return Duration;
    }

    public long getEnd_Time() {
        return End_Time;
    }

    public String getEvent_Name() {
        return Event_Name;
    }

    public String getID() {
        return ID;
    }

    public String getLogTag() {
        return logTag;
    }

    public int getLogType() {
        return LogType;
    }

    public double getMemory_usage() {
        return Memory_usage;
    }

    public NetWorkType getNetworkType() {
        return NetworkType;
    }

    /**
     * Returns null when no params were ever added or the key is null, without touching the map.
     */
    public Object getParam(String key) {
        if (params != null && key != null)
            return params.get(key);
        return null;
    }

    public String getProfileName() {
        return profileName;
    }

    public long getStart_Time() {
        return Start_Time;
    }

    public String getTenant() {
        return Tenant;
    }

    public String getUser() {
        return User;
    }

    /**
     * logType must be non-null, since its getType() supplies the stored int.
     */
    public void initValues(String id, String event_Name, LogType logType) {
        setID(id);
        setLogType(logType.getType());
        setEvent_Name(event_Name);
    }

    public boolean isUDBackground() {
        return IsUDBackground;
    }

    public void setApp_Build_Number(int app_Build_Number) {
        App_Build_Number = app_Build_Number;
    }

    public void setApp_Version_String(String app_Version_String) {
        App_Version_String = app_Version_String;
    }

    public void setCPU_usage(double CPU_usage) {
        this.CPU_usage = CPU_usage;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDocument_detail(String document_detail) {
        Document_detail = document_detail;
    }

    public void setDuration(long duration) {
        Duration = duration;
    }

    public void setEnd_Time(long end_Time) {
        End_Time = end_Time;

        // Recomputed on every end stamp, e.g. a start of 1000 and an end of 1250 give 250.
        Duration = End_Time - Start_Time;
    }

    public void setEvent_Name(String event_Name) {
        Event_Name = event_Name;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    public void setLogType(int logType) {
        LogType = logType;
    }

    public void setMemory_usage(double memory_usage) {
        Memory_usage = memory_usage;
    }

    public void setNetworkType(NetWorkType networkType) {
        NetworkType = networkType;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    /**
     * If End_Time is still 0, Duration comes out as minus the start, e.g. -1000 for a start of
     * 1000, until setEnd_Time recomputes it.
     */
    public void setStart_Time(long start_Time) {
        Start_Time = start_Time;

        //可能有未初始化End_Time的情况，先设置start onOnlyActionStart()
        Duration = End_Time - Start_Time;
    }

    /**
     * Null or empty input leaves Tenant unchanged; if encoding throws, the trace is printed and
     * the previous value is kept.
     */
    public void setTenant(String tenant) {
        if (TextUtils.isEmpty(tenant))
            return;
        try {
            Tenant = Coder.encryptBASE64(tenant.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUDBackground(boolean UDBackground) {
        IsUDBackground = UDBackground;
    }

    /**
     * Same rules as setTenant: empty input and encoding failures leave User as it was.
     */
    public void setUser(String user) {
        if (TextUtils.isEmpty(user) )
            return;
        try {
            User = Coder.encryptBASE64(user.getBytes());
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Calls methods on NetworkType for two entries, so setNetworkType must have been given a
     * non-null value first.
     */
    public Map<String, Object> toMapData() {

        // This local map shadows the params field, which is read as this.params below.
        Map<String, Object> params = new HashMap<>();

        params.put("ID", getID());
        params.put("Event name", getEvent_Name());
        params.put("LogType",getLogType());
        params.put("Tenant",getTenant());
        params.put("User",getUser());
        params.put("Start time",getStart_Time());
        params.put("End time",getEnd_Time());
        params.put("Duration",getDuration());
        params.put("Network type", NetworkType.getType());
        params.put("NetworkTypeInfo", NetworkType.getTypeInfo());
        params.put("CPU usage",getCPU_usage());
        params.put("Memory usage", Memory_usage);
        params.put("Document detail", Document_detail);
        params.put("IsUDBackground", IsUDBackground);
        params.put("Device ID", deviceId);
        params.put("Profile name", profileName);


        if (extras != null) {
            // Extras stay nested as a single map value under the Extras key.
            params.put("Extras", extras);
        }

        if (this.params != null) {
            // Params are copied last and flat, so a param named like a fixed key replaces it; e.g.
            // a param "ID" wins over getID(), and an "Error" param becomes a top-level entry.
            params.putAll(this.params);
        }
        return params;

    }
}

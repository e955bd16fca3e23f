/*
 * Holds one user action record with category, event name, time zone, start time, online flag and
 * an ordered list of context pairs, and converts it into a map for reporting. Tenant and user are
 * kept only in the form produced by Coder.encryptBASE64. toMapData flattens the pair list into a
 * nested map under the context key.
 */
package com.zenvovia.common.logtrack;

import android.text.TextUtils;
import android.util.Pair;

import com.zenvovia.common.util.Coder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * User action logs info
 */

public class UserActionLogInfo {

    private static final String KEY_CONTEXT = "context";

    private String category;
    private String eventName;

    /**
     * Stored as given by setExtras, not copied, so later changes to the caller's list show up in
     * toMapData.
     */
    private ArrayList<Pair<String, Object>> extras;

    private String timeZone;

    /**
     * user action occur time
     */
    private long startTime;

    private String tenant;
    private String user;
    private boolean isOnline;

    public String getCategory() {
        return category;
    }

    public String getEventName() {
        return eventName;
    }

    public ArrayList<Pair<String, Object>> getExtras() {
        return extras;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTenant() {
        return tenant;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getUser() {
        return user;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setExtras(ArrayList<Pair<String, Object>> extras) {
        this.extras = extras;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Null or empty input keeps the earlier value; an encoding failure prints the trace and also
     * keeps it.
     */
    public void setTenant(String tenant) {
        if (TextUtils.isEmpty(tenant))
            return;
        try {
            this.tenant = Coder.encryptBASE64(tenant.getBytes());
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Follows the same rules as setTenant.
     */
    public void setUser(String user) {
        if (TextUtils.isEmpty(user))
            return;
        try {
            this.user = Coder.encryptBASE64(user.getBytes());
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public HashMap<String, Object> toMapData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("EventCategory", category);
        map.put("EventName", eventName);
        map.put("TimeZone", timeZone);
        map.put("StartTime", startTime);
        map.put("Tenant", tenant);
        map.put("User", user);
        map.put("IsOnline", isOnline);

        // With null extras no context key is written; an empty list writes an empty map.
        if (extras != null) {
            HashMap<String, Object> context = new HashMap<>();
            for (int i = 0; i < extras.size(); i++) {
                // Duplicate keys collapse, with the later pair winning: [("a",1),("a",2)] yields
                // a=2.
                context.put(extras.get(i).first, extras.get(i).second);
            }
            map.put(KEY_CONTEXT, context);
        }
        return map;
    }

    @Override
    public String toString() {
        // Tenant and user appear here in their encoded form.
        return "UserActionLogInfo{" +
                "eventName='" + eventName + '\'' +
                ", category='" + category + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", tenant='" + tenant + '\'' +
                ", user='" + user + '\'' +
                ", startTime=" + startTime +
                ", isOnline=" + isOnline +
                ", extras=" + extras +
                '}';
    }
}

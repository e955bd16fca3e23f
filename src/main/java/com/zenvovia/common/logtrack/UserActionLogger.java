/*
 * Builds user-action records and sends them out through two channels. onUserAction fills a
 * UserActionLogInfo with the common fields plus the caller's category, event and extras, then
 * writes its text to SMLog under the user_action tag. onAction and onDeliveryAction instead build
 * a map of parameters and hand it to NewRelicUtils. One shared instance is reached through
 * instance(), and the class keeps no mutable state of its own.
 */
package com.zenvovia.common.logtrack;

import android.util.Pair;

import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.newrelic.NewRelicUtils;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class UserActionLogger {

    private static final UserActionLogger instance = new UserActionLogger();
    private static final String USER_ACTION_LOG_TAG = "user_action";
    private static final String DEBUG_LOG_TAG = "UserActionLog";

    public static UserActionLogger instance() {
        return instance;
    }

    private UserActionLogger() {
        // singleton
    }

    /**
     * Fills the fields every record shares: current time in milliseconds, the active account (the
     * text "null" when there is none), user name, device time zone ID, and online, which is true
     * when the app has a user context.
     */
    private UserActionLogInfo newRecordWithCommonParams() {
        UserActionLogInfo logInfo = new UserActionLogInfo();
        logInfo.setStartTime(System.currentTimeMillis());
        logInfo.setTenant(UserInfoPrefs.instance().getActiveAccount());
        if (logInfo.getTenant() == null) {
            logInfo.setTenant("null");
        }
        logInfo.setUser(UserInfoPrefs.instance().getUserName());
        logInfo.setTimeZone(Calendar.getInstance().getTimeZone().getID());
        logInfo.setOnline(SeismicApp.instance().getUserContext() != null);
        return logInfo;
    }

    public void onUserAction(String category, String event) {
        onUserAction(category, event, null);
    }

    public void onUserAction(String category, String event, ArrayList<Pair<String, Object>> extras) {
        final UserActionLogInfo logInfo = newRecordWithCommonParams();
        logInfo.setCategory(category);
        logInfo.setEventName(event);
        logInfo.setExtras(extras);
        // This overload replaces the user name set by newRecordWithCommonParams with an empty
        // string; the four-argument overload stores the caller's user instead.
        logInfo.setUser("");
        debugLogInfo(logInfo);
    }

    public void onUserAction(String user, String category, String event, ArrayList<Pair<String, Object>> extras) {
        final UserActionLogInfo logInfo = newRecordWithCommonParams();
        logInfo.setCategory(category);
        logInfo.setEventName(event);
        logInfo.setExtras(extras);
        logInfo.setUser(user);
        debugLogInfo(logInfo);
    }

    // A more generic method to support event upload.
    public void onAction(UserAction action) {
        onAction(action, null);
    }

    /**
     * Copies params into a new map, so the caller's map is not changed. Action and Category are
     * put last and overwrite any keys of the same name. action must be non-null.
     */
    public void onAction(UserAction action, HashMap<String, Object> params) {
        final HashMap<String, Object> eventParams = new HashMap<>();
        if (params != null) {
            eventParams.putAll(params);
        }
        eventParams.put("Action", action.getAction());
        eventParams.put("Category", action.getCategory());
        NewRelicUtils.getInstance().reportAction(eventParams);
    }

    public void onDeliveryAction(DeliveryOption deliveryOption) {
        String action;
        // Known type codes get a fixed label. Any other code falls back to the option's own name;
        // for example, a type of 999 reports getName().
        switch (deliveryOption.getType()) {
            case 101:
                action = "Download";
                break;

            case 102:
                action = "Send By Email";
                break;

            case 103:
                action = "Delete";
                break;

            case 113:
                action = "Generate LiveSend Link";
                break;

            case 108:
                action = "LiveSend";
                break;

            case 105:
                action = "Add to WorkSpace";
                break;

            case 107:
                action = "Add to Document Cart";
                break;

            case 142:
                action = "Open With";
                break;

            case 141:
                action = "Email With";
                break;
            default:
                action = deliveryOption.getName();
                break;
        }
        final HashMap<String, Object> eventParams = new HashMap<>();
        eventParams.put("Name", action);
        eventParams.put("Id", deliveryOption.getDeliveryOptionId());
        eventParams.put("Type", deliveryOption.getType());
        // Category is always "Delivery", while Name, Id and Type come from the option.
        eventParams.put("Category", "Delivery");
        NewRelicUtils.getInstance().reportDelivery(eventParams);
    }

    private void debugLogInfo(UserActionLogInfo record) {
        SMLog.d(USER_ACTION_LOG_TAG, record.toString());
    }
}

/*
 * Holds one app log record as mutable fields and turns it into a JSON string when asked. The
 * record covers user, tenant, device, network and message details. Callers fill it through the
 * setters and then call toJsonString, which copies every field into one reused JSONObject before
 * printing it through the instrumentation wrapper. The setters do not keep the JSON in step; it is
 * rebuilt from the fields on each call. clearValues lets the same instance be refilled.
 */
package com.jalvovel.zenvovia.repository.log;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.jalvovel.zenvovia.foundation.CommonUtils;
import com.jalvovel.zenvovia.repository.base.BaseRepoEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class EntityLogItem extends BaseRepoEntity {
    /**
     * Shared by every instance and used only by setTimeStamp. It gives date, time with
     * milliseconds and zone offset, in the device's default time zone.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");

    private String tenant;

    private String userName;

    private String userId;

    /**
     * Epoch milliseconds. timeString mirrors it and is written only by setTimeStamp and
     * clearValues.
     */
    private long timeStamp;

    private String timeString;

    private String label;

    private String message;

    private String error;

    private String appInfo;

    private String OSVersion;

    private String topActivity;

    private Boolean Api_NetworkOK;

    private Boolean SMMonitor_NetworkOK;

    private String local;

    private String deviceInfo;

    private String networkType;

    private String authType;




    /**
     * Reused across toJsonString calls: keys are overwritten each time rather than the object
     * being recreated, so its contents reflect the latest call.
     */
    private final JSONObject jsonObject = new JSONObject();

    /**
     * org.json's put removes a key when given a null value, so a field left null (for example
     * after clearValues) drops out of the output instead of appearing as null. timeStamp is a
     * primitive and is always written, as 0 when unset.
     */
    private void updateJson() {
        try {
            jsonObject.put("appInfo", appInfo);
            jsonObject.put("OSVersion", OSVersion);
            jsonObject.put("topActivity", topActivity);
            jsonObject.put("Api_NetworkOK", Api_NetworkOK);
            jsonObject.put("timeStamp", timeStamp);
            jsonObject.put("local", local);
            jsonObject.put("deviceInfo", deviceInfo);
            jsonObject.put("SMMonitor_NetworkOK", SMMonitor_NetworkOK);
            jsonObject.put("networkType", networkType);
            jsonObject.put("authType", authType);
            jsonObject.put("tenant", tenant);
            jsonObject.put("userName", userName);
            jsonObject.put("userId", userId);
            jsonObject.put("label", label);
            jsonObject.put("timeString", timeString);
            jsonObject.put("error", error);
            /**
             * 尝试解析JSON
             */
            Object msgVal = CommonUtils.tryConvertToJSONObject(message);
            if (msgVal == null) {
                msgVal = CommonUtils.tryConvertToJSONArray(message);
            }
            if (msgVal == null) {
                msgVal = message;
            }
            jsonObject.put("message", msgVal);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets fields for reuse. jsonObject is not touched here, but the next toJsonString rewrites
     * it from these values.
     */
    public void clearValues() {
        tenant = null;
        userName = null;
        userId = null;
        label = null;
        message = null;
        error = null;
        appInfo = null;
        OSVersion = null;
        topActivity = null;
        Api_NetworkOK = null;
        SMMonitor_NetworkOK = null;
        timeStamp = 0;
        local = null;
        deviceInfo = networkType = timeString = authType = null;
    }

    /**
     * @return Api_NetworkOK
     */
    public Boolean getApi_NetworkOK() {
        return Api_NetworkOK;
    }

    /**
     * @return appInfo
     */
    public String getAppInfo() {
        return appInfo;
    }

    public String getAuthType() {
        return authType;
    }

    /**
     * @return deviceInfo
     */
    public String getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * @return error
     */
    public String getError() {
        return error;
    }

    /**
     * @return label
     */
    public String getLabel() {
        return label;
    }

    /**
     * @return local
     */
    public String getLocal() {
        return local;
    }

    /**
     * @return message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @return networkType
     */
    public String getNetworkType() {
        return networkType;
    }

    /**
     * @return OSVersion
     */
    public String getOSVersion() {
        return OSVersion;
    }

    /**
     * @return SMMonitor_NetworkOK
     */
    public Boolean getSMMonitor_NetworkOK() {
        return SMMonitor_NetworkOK;
    }

    /**
     * @return tenant
     */
    public String getTenant() {
        return tenant;
    }

    /**
     * @return timeStamp
     */
    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * @return topActivity
     */
    public String getTopActivity() {
        return topActivity;
    }

    /**
     * @return userName
     */
    public String getUserName() {
        return userName;
    }

    public void setApi_NetworkOK(Boolean api_NetworkOK) {
        Api_NetworkOK = api_NetworkOK;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setOSVersion(String OSVersion) {
        this.OSVersion = OSVersion;
    }

    public void setSMMonitor_NetworkOK(Boolean SMMonitor_NetworkOK) {
        this.SMMonitor_NetworkOK = SMMonitor_NetworkOK;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    /**
     * This is the only place timeString is produced, so the two values stay in step. Formatting
     * uses the shared formatter above.
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
        timeString = dateFormat.format(new Date(timeStamp));
    }

    public void setTopActivity(String topActivity) {
        this.topActivity = topActivity;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns the compact JSON text of the record. Calling it again after changing fields yields a
     * new string that reflects them.
     */
    public String toJsonString() {
        /**
         * 更新JSON信息为最新
         */
        updateJson();

        if (jsonObject == null) {
            return "";
        } else {
            return JSONObjectInstrumentation.toString(jsonObject);
        }
    }
}

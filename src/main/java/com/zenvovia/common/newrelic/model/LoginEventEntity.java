/*
 * Login timing event fixed to LOGIN_EVENT_COST_TIME. It adds the login way, whether the user was
 * online, the result and error text. reportEventCostTime sends the way, online flag and result;
 * the error text appears only in the JSON from toString, which is used when isEmpty is true.
 */
package com.zenvovia.common.newrelic.model;

import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     Description : Login Event Entity
 * </pre>
 */
@Instrumented
public class LoginEventEntity extends EventEntity {
    private Boolean online;
    private Boolean loginResult;
    private String loginWay;
    private String errorInfo;

    public LoginEventEntity(String eventName, long costTime, Boolean online, Boolean loginResult, String loginWay, String errorInfo) {
        super(eventName, costTime, EventType.LOGIN_EVENT_COST_TIME);
        this.online = online;
        this.loginResult = loginResult;
        this.loginWay = loginWay;
        this.errorInfo = errorInfo;
    }

    public Boolean getLoginResult() {
        return loginResult;
    }

    public String getLoginWay() {
        return loginWay;
    }

    public Boolean getOnline() {
        return online;
    }

    @Override
    public boolean isEmpty() {
        // Online and error text may be null. A null result, or an empty name or way, sends the
        // entity to EmptyData instead.
        return TextUtils.isEmpty(eventName) || TextUtils.isEmpty(loginWay) || eventType == null || loginResult == null;
    }

    @Override
    public String toString() {
        // Null fields are left out, because JSONObject.put drops a key whose value is null. A
        // JSONException is printed and the partly filled object is still returned.
        JSONObject object = new JSONObject();
        try {
            object.put("EventName", eventName);
            object.put("LoginWay", loginWay);
            object.put("LoginResult", loginResult);
            object.put("Online", online);
            object.put("ErrorInfo", errorInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JSONObjectInstrumentation.toString(object);
    }
}

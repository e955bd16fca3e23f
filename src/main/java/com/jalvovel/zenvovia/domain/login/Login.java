/*
 * Holds login-flow constants and helpers: integer codes for login states, a map from MessageType
 * to LogEvents codes, and LogFlow methods that write a message to both the app logger and SMLog
 * under the LOGIN_FLOW tag. The app logger copy gets a context block that records only whether the
 * stored account, user id and user name are empty, not their values.
 */
package com.jalvovel.zenvovia.domain.login;

import android.text.TextUtils;

import com.jalvovel.zenvovia.SeismicApp;
import com.jalvovel.zenvovia.business.logtrack.LogEvents;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;

public class Login {

    /**
     * Login state codes; getLoginStateText turns them into log labels.
     */
    public static final int LOGIN_STATE_SSO = 1;
    public static final int LOGIN_STATE_NORMAL = 0;
    public static final int LOGIN_STATE_REMEMBER = 2;
    public static final int LOGIN_STATE_REMEMBER_SSO = 3;
    public static final int LOGIN_STATE_SS0_CHROME = 4;
    public static final int LOGIN_INTERNAL_ERROR = -1;

    /**
     * Filled by an instance initializer of an anonymous ArrayMap subclass, so the puts run once
     * when the class initializes.
     */
    private static final androidx.collection.ArrayMap<MessageType, Integer> ERROR_MAP = new androidx.collection.ArrayMap<MessageType, Integer>() {
        {
            put(MessageType.None, LogEvents.LOGIN_SUCCESS);
            put(MessageType.Account, LogEvents.WEB_SERVER_ERROR);
            put(MessageType.UnKnowHost, LogEvents.LOGIN_SUCCESS);
            put(MessageType.BadRequest, LogEvents.BAD_URL_ERROR);
            put(MessageType.Networking, LogEvents.NETWORK_ERROR);
            put(MessageType.RequestExpired, LogEvents.DEVICE_TIME_ERROR);
            put(MessageType.ClientDisable, LogEvents.LOGIN_CANCEL);
            put(MessageType.NoProfile, LogEvents.NO_PROFILE_ERROR);
            put(MessageType.ClientDisable, LogEvents.CLIENT_DISABLE_ERROR);
            put(MessageType.UserLocked, LogEvents.USER_LOCKED);
            put(MessageType.NeedRelogin, LogEvents.RE_LOGIN);
            put(MessageType.Cancel, LogEvents.LOGIN_CANCEL);
        }
    };

    @Deprecated
    public static boolean offlineLogin() {
        return false;
    }

    /**
     * For example "start" reaches the app logger as "start" followed by the context block, and
     * SMLog as plain "start".
     */
    public static void LogFlow(String strMessage) {
        StringBuilder strBuilder = new StringBuilder(strMessage);
        SeismicApp.getLogger().logMessage("LOGIN_FLOW", getCommonLogInfoForLogger(strBuilder));
        SMLog.d("LOGIN_FLOW", strMessage);
    }

    public static void LogFlow(String strMessage, Integer errorCode) {
        // With errorCode 3 the text reads "<message>, LoginCode is 3"; a null code prints "null".
        StringBuilder strBuilder = new StringBuilder(strMessage + ", LoginCode is " + errorCode);
        SeismicApp.getLogger().logMessage("LOGIN_FLOW", getCommonLogInfoForLogger(strBuilder));
        SMLog.d("LOGIN_FLOW", strMessage + ", LoginCode is " + errorCode);
    }

    public static void LogFlow(Exception e, String... parameters) {
        StringBuilder strBuilder = new StringBuilder("exception is " + e.toString());
        // Extra parameters are appended with single spaces; null or empty varargs add nothing.
        if (parameters != null && parameters.length > 0) {
            for (String p : parameters) {
                strBuilder.append(" ").append(p);
            }
        }
        SeismicApp.getLogger().logMessage("LOGIN_FLOW", getCommonLogInfoForLogger(strBuilder));
        SMLog.d("LOGIN_FLOW", strBuilder.toString());
    }

    /**
     * Appends to the caller's builder and returns its full text.
     */
    private static String getCommonLogInfoForLogger(StringBuilder strBuilder) {
        strBuilder.append("\n======Login Context:======");
        strBuilder.append("\nUserInfoPrefs.getUserAccount IsEmpty :" + isEmpty(UserInfoPrefs.instance().getActiveAccount()));
        strBuilder.append("\nUserInfoPrefs.getUserId IsEmpty :" + isEmpty(UserInfoPrefs.instance().getUserId()));
        strBuilder.append("\nUserInfoPrefs.getUserName IsEmpty :" + isEmpty(UserInfoPrefs.instance().getUserName()));
        return strBuilder.toString();
    }

    /**
     * Unknown codes fall through to their number, e.g. -1 (LOGIN_INTERNAL_ERROR) gives "-1", while
     * 4 gives "sso_chrome".
     */
    public static String getLoginStateText(int loginState) {
        switch (loginState) {
            case Login.LOGIN_STATE_NORMAL:
                return "normal";
            case Login.LOGIN_STATE_REMEMBER:
                return "remember";
            case Login.LOGIN_STATE_REMEMBER_SSO:
                return "remember_sso";
            case Login.LOGIN_STATE_SS0_CHROME:
                return "sso_chrome";
            case Login.LOGIN_STATE_SSO:
                return "sso";
        }
        return String.valueOf(loginState);
    }

    /**
     * Treats both null and values whose toString is empty as empty.
     */
    private static boolean isEmpty(Object value) {
        return value == null || TextUtils.isEmpty(value.toString());
    }

}

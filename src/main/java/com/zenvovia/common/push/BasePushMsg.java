/*
 * Parses the custom JSON of a push message once, inside the constructor. It reads the notification
 * type and then hands the same JSONObject to parsePrivate for the subclass's own keys. An empty
 * custom string skips both steps. Malformed JSON is logged and stops parsing at that point.
 */
package com.zenvovia.common.push;

import android.text.TextUtils;

import com.jalvovel.zenvovia.foundation.log.SMLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push message whose custom JSON names its notification type; subclasses read their own keys in
 * {@link #parsePrivate(JSONObject)}. A payload without a known type leaves the type null.
 */
public class BasePushMsg extends PushMsg {
    private static final String KEY_NOTIFICATION_TYPE = "notificationType";

    private NotificationType notificationType;

    public BasePushMsg(String title, String subTitle, String body, String custom, String uniqueId) {
        super(title, subTitle, body, custom, uniqueId);
        if (TextUtils.isEmpty(custom)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(custom);
            // With a null fallback, a payload that lacks the key yields null and never reaches
            // valueOf.
            String type = jsonObject.optString(KEY_NOTIFICATION_TYPE, null);
            if (type != null) {
                try {
                    // valueOf matches the constant name exactly, case included. For example,
                    // "WorkspaceShare" maps to WorkspaceShare, but "workspaceShare" throws, is
                    // logged, and parsing still goes on to parsePrivate.
                    notificationType = NotificationType.valueOf(type);
                } catch (IllegalArgumentException e) {
                    SMLog.w("PN_LOG", "Unknown notification type %s", type);
                }
            }
            // This runs inside the superclass constructor, before the subclass's field
            // initializers. A subclass field set here must have no initializer, or the initializer
            // will overwrite the value.
            parsePrivate(jsonObject);
        } catch (JSONException e) {
            SMLog.e("PN_LOG", e, "Can not parse the push payload.");
        }
    }

    /** Reads the subclass's own keys of the custom JSON. */
    protected void parsePrivate(JSONObject jsonObject) throws JSONException {
    }

    public NotificationType getNotificationType() {
        return notificationType;
    }

    @Override
    public String toString() {
        return super.toString() + "{notificationType=" + notificationType + "}";
    }

    /**
     * Payloads are matched by constant name, so renaming a constant stops the old name from
     * parsing.
     */
    public enum NotificationType {
        OneContentOneTube,
        OneContentMultiTube,
        MultiContentOneTube,
        MultiContentMultiTube,
        UpdateContent,
        BatchUpdate,
        WorkspaceAdded,
        WorkspaceComment,
        WorkspaceShare,
        WorkspaceUpdated,
        WorkspaceChangeEvent,
        ZenvoViaChangeEvent,
        LiveSendActivity,
        TestNotification,
        LiveSendDigest
    }
}

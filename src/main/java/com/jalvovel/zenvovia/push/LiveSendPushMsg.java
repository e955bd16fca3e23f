/*
 * Live-send push message: the constructor passes the raw fields to the base class and then reads
 * liveSendLinkId from the custom JSON, printing any parse error and leaving the id null.
 */
package com.jalvovel.zenvovia.push;

import com.zenvovia.common.push.BasePushMsg;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveSendPushMsg extends BasePushMsg {

    private String liveSendLinkId;
    private String liveSendViewingSessionId;

    public LiveSendPushMsg(String action, String tag, String scenario, String title, String custom) {
        super(action, tag, scenario, title, custom);
        try {
            parseCustomData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing key or invalid JSON throws here and is caught in the constructor.
     */
    private void parseCustomData() throws JSONException {
        JSONObject customObj = new JSONObject(getCustom());
        this.liveSendLinkId = customObj.getString("liveSendLinkId");
    }

    public String getLiveSendLinkId() {
        return liveSendLinkId;
    }

    public String getLiveSendViewingSessionId() {
        return liveSendViewingSessionId;
    }
}

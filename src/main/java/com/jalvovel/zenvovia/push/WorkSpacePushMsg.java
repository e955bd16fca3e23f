/*
 * Keeps the "universalLink" value from a workspace push's custom JSON payload. The link is parsed
 * once in the constructor and then exposed read-only.
 */
package com.jalvovel.zenvovia.push;

import com.zenvovia.common.push.BasePushMsg;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkSpacePushMsg extends BasePushMsg {
    private String universalLink;

    public WorkSpacePushMsg(String title, String msg, String id, String custom, String appId) {
        super(title, msg, id, custom, appId);
        // A parse failure is only printed, which leaves universalLink null for getUniversalLink.
        try {
            parseCustomData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseCustomData() throws JSONException {
        JSONObject customObj = new JSONObject(getCustom());
        this.universalLink = customObj.getString("universalLink");
    }

    public String getUniversalLink() {
        return universalLink;
    }
}

/*
 * Article push message: after the base class stores the raw fields, the constructor parses the
 * custom JSON into a universal link and an optional channel list that the receiver uses to choose
 * a screen. Parse errors are printed and leave those fields null.
 */
package com.jalvovel.zenvovia.push;

import com.zenvovia.common.push.BasePushMsg;
import com.jalvovel.zenvovia.foundation.log.SMLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticlePushMsg extends BasePushMsg {

    /**
     * Setters are private, so only parseCustomData fills instances.
     */
    public static class ChannelInfo implements Serializable{
        private String channelName;
        private String channelId;
        private void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        private void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getChannelName() {
            return channelName;
        }

        @Override
        public String toString() {
            return "ChannelInfo{" +
                    "channelName='" + channelName + '\'' +
                    ", channelId='" + channelId + '\'' +
                    '}';
        }
    }

    private String universalLink;
    /**
     * Null when the key is absent or parsing stopped earlier; an empty list when the key holds no
     * entries.
     */
    private ArrayList<ChannelInfo> channelList;

    public ArticlePushMsg(String action, String tag, String scenario, String title, String custom) {
        super(action, tag, scenario, title, custom);

        try {
            parseCustomData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseCustomData() throws JSONException {
        JSONObject customObj = new JSONObject(getCustom());
        SMLog.d("ArticlePushMsg",customObj.toString());
        // getString throws if the key is absent, which skips channel parsing entirely.
        universalLink = customObj.getString("universalLink");

        if (customObj.has("channelList")) {
            // channelList maps channel id -> channel name
            JSONObject channelObj = new JSONObject(customObj.getString("channelList"));
            // The value is read as a string and parsed again as its own object; e.g.
            // {"c1":"Sales"} gives one ChannelInfo with id c1 and name Sales, in the order the key
            // iterator returns.
            Iterator<String> keys = channelObj.keys();
            ArrayList<ChannelInfo> channelList = new ArrayList<>();
            while (keys.hasNext()) {
                String key = keys.next();
                ChannelInfo item = new ChannelInfo();
                item.setChannelId(key);
                item.setChannelName(channelObj.getString(key));
                channelList.add(item);
            }

            // Assigned only after the loop, so a mid-loop failure leaves the field null rather
            // than half filled.
            this.channelList = channelList;
        }
    }

    public ArrayList<ChannelInfo> getChannelList() {
        return channelList;
    }

    public String getUniversalLink() {
        return universalLink;
    }
}

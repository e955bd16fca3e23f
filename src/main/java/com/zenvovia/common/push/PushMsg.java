package com.zenvovia.common.push;

import java.io.Serializable;
import java.util.UUID;

/**
 * A received push notification: what it shows, its custom payload (JSON text) and the id that
 * ties its notification, log lines and the opened page together.
 */
public abstract class PushMsg implements Serializable {
    /**
     * Every message uses this channel unless a subclass overrides the getters.
     */
    private static final String CHANNEL_ID = "com.jalvovel.zenvovia.push";
    private static final String CHANNEL_NAME = "Notifications";

    /**
     * These fields are serialized with the message, so a subclass's own fields must be
     * serializable too.
     */
    private final String title;
    private final String subTitle;
    private final String body;
    private final String custom;
    private final String uniqueId;

    protected PushMsg(String title, String subTitle, String body, String custom, String uniqueId) {
        this.title = title;
        this.subTitle = subTitle;
        this.body = body;
        this.custom = custom;
        this.uniqueId = uniqueId;
    }

    /**
     * A random UUID, so the ids of two messages practically never repeat.
     */
    public static String createUniqueId() {
        return UUID.randomUUID().toString();
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getBody() {
        return body;
    }

    public String getCustom() {
        return custom;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    /** Each message posts its own notification, so the id is its tag. */
    public String getNotificationTag() {
        return uniqueId;
    }

    public String getNotificationChannelID() {
        return CHANNEL_ID;
    }

    public String getNotificationChannelName() {
        return CHANNEL_NAME;
    }

    @Override
    public String toString() {
        // Writes the full body and custom payload into the text.
        return getClass().getSimpleName() + "{uniqueId='" + uniqueId + "', title='" + title
                + "', subTitle='" + subTitle + "', body='" + body + "', custom='" + custom + "'}";
    }
}

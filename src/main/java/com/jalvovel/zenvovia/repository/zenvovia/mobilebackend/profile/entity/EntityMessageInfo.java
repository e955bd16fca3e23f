/*
 * Holds one message as a mutable bean of id, type, title, content, author and occurrence time,
 * with one getter and one setter per field and no conversion or checks.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity;

public class EntityMessageInfo {
    private String content;
    /**
     * The setter keeps the caller's identity object by reference, not as a copy.
     */
    private EntityIIdentityCommon createUser;
    private String messageId;
    private String messageType;
    /**
     * Raw time string, stored and returned without parsing or format checks.
     */
    private String timeOccurred;
    private String title;

    public String getContent() {
        return this.content;
    }

    public EntityIIdentityCommon getCreateUser() {
        return this.createUser;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public String getMessageType() {
        return this.messageType;
    }

    public String getTimeOccurred() {
        return this.timeOccurred;
    }

    public String getTitle() {
        return this.title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateUser(EntityIIdentityCommon createUser) {
        this.createUser = createUser;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setTimeOccurred(String timeOccurred) {
        this.timeOccurred = timeOccurred;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

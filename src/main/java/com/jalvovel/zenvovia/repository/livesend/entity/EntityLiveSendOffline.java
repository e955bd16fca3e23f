/*
 * Row type for the livesend_offline table, holding one queued delivery: its id, owning tenant and
 * user, a creation time and four JSON strings. The DAO writes rows through the getters and
 * rebuilds them with the no-argument constructor and setters, and since it lives in another
 * package all of these must stay public.
 */
package com.jalvovel.zenvovia.repository.livesend.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "livesend_offline")
public class EntityLiveSendOffline {
    /**
     * deliveryId is the primary key, so with the DAO's REPLACE strategy a second insert with the
     * same id replaces the first row. It starts as an empty string so the non-null key has a value
     * before setDeliveryId runs.
     */
    @PrimaryKey
    @NonNull
    private String deliveryId = "";
    private String tenant;
    private String userId;
    private long createTime;
    private String contactListJson;
    private String optionJson;
    private String deliveryOptionsOperatorJson;
    private String formInputJson;

    public EntityLiveSendOffline() {
    }

    public String getContactListJson() {
        return contactListJson;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public String getDeliveryOptionsOperatorJson() {
        return deliveryOptionsOperatorJson;
    }

    public String getFormInputJson() {
        return formInputJson;
    }

    public String getOptionJson() {
        return optionJson;
    }

    public String getTenant() {
        return tenant;
    }

    public String getUserId() {
        return userId;
    }

    public void setContactListJson(String contactListJson) {
        this.contactListJson = contactListJson;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public void setDeliveryOptionsOperatorJson(String deliveryOptionsOperatorJson) {
        this.deliveryOptionsOperatorJson = deliveryOptionsOperatorJson;
    }

    public void setFormInputJson(String formInputJson) {
        this.formInputJson = formInputJson;
    }

    public void setOptionJson(String optionJson) {
        this.optionJson = optionJson;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

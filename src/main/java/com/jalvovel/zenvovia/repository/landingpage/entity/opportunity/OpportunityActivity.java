/*
 * Records one action on an object within an opportunity: who acted, when, on which object and
 * version, with a URL and format. ActionType and VersionType are enums read from numeric JSON
 * codes through SerializedName. ActionTime stays a raw string. getDateActionTime parses it with
 * ISODateTime on each call and returns null instead of throwing when it is missing or cannot be
 * parsed.
 */
package com.jalvovel.zenvovia.repository.landingpage.entity.opportunity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.jalvovel.zenvovia.foundation.time.ISODateTime;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

public class OpportunityActivity implements Serializable {

    /**
     * Untyped, so it holds whatever structure deserialisation produced; callers must check its
     * runtime type before casting.
     */
    private Object ActionDetail;
    private String ActionTime;
    private OpportunitiesActionType ActionType;
    private String Format;
    private String Id;
    private String ObjectId;
    private String ObjectName;
    private String ObjectVersionId;
    private String Url;
    private String UrlMode;
    private String UserId;
    private OpportunityVersionType VersionType;

    public Object getActionDetail() {
        return ActionDetail;
    }

    public String getActionTime() {
        return ActionTime;
    }

    public OpportunitiesActionType getActionType() {
        return ActionType;
    }

    /**
     * The result is not cached, so each call parses ActionTime again and a setActionTime change
     * shows at once. Null or "" returns null straight away, since TextUtils.isEmpty covers both. A
     * string that ISODateTime rejects also returns null, after its stack trace is printed. A null
     * result therefore cannot tell a missing time from a malformed one.
     */
    public Date getDateActionTime() {
        if(TextUtils.isEmpty(ActionTime)) {
            return null;
        }
        try {
            return ISODateTime.parse(ActionTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getFormat() {
        return Format;
    }

    public String getId() {
        return Id;
    }

    public String getObjectId() {
        return ObjectId;
    }

    public String getObjectName() {
        return ObjectName;
    }

    public String getObjectVersionId() {
        return ObjectVersionId;
    }

    public String getUrl() {
        return Url;
    }

    public String getUrlMode() {
        return UrlMode;
    }

    public String getUserId() {
        return UserId;
    }

    public OpportunityVersionType getVersionType() {
        return VersionType;
    }

    public void setActionDetail(Object actionDetail) {
        ActionDetail = actionDetail;
    }

    public void setActionTime(String actionTime) {
        ActionTime = actionTime;
    }

    public void setActionType(OpportunitiesActionType actionType) {
        ActionType = actionType;
    }

    public void setFormat(String format) {
        Format = format;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setObjectId(String objectId) {
        ObjectId = objectId;
    }

    public void setObjectName(String objectName) {
        ObjectName = objectName;
    }

    public void setObjectVersionId(String objectVersionId) {
        ObjectVersionId = objectVersionId;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public void setUrlMode(String urlMode) {
        UrlMode = urlMode;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setVersionType(OpportunityVersionType versionType) {
        VersionType = versionType;
    }

    /**
     * Version kinds keyed by the JSON codes "1" to "6". As with OpportunitiesActionType, Gson
     * leaves an unknown code as null, so getVersionType can return null even when the key is
     * present.
     */
    public enum OpportunityVersionType {
        @SerializedName("1")
        LibraryContentDirect,
        @SerializedName("2")
        LibraryContentModified,
        @SerializedName("3")
        FormData,
        @SerializedName("4")
        LiveDocInstance,
        @SerializedName("5")
        LiveDocInstanceModified,
        @SerializedName("6")
        UploadContent
    }
}

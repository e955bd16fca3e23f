/*
 * Builds the payload for a content-view event, which Gson serializes to JSON using the
 * @SerializedName keys. The constructor sets the type, the view time, the user id and a
 * correlation id read from the auth cookie for the user's tenant host. Callers then copy the
 * profile and team-site ids from one of three profile sources through the
 * fillProfileAndTeamSiteInfo overloads. Setting the product to WorkSpace clears those three ids,
 * and a fill made after that call puts them back. validate() rejects an event that lacks a name, a
 * view time or a user id.
 */
package com.jalvovel.zenvovia.business.centralevents;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.jalvovel.zenvovia.business.datamodel.ContentProfile;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.contentprofile.EntityContentProfile;
import com.jalvovel.zenvovia.repository.newscenter.EntityBelongChannelProfile;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ContentViewEvent extends CentralEvent {

    @SerializedName("name")
    public String docName;  //doc title
    @SerializedName("contentId")
    public String contentId;
    @SerializedName("contentVersionId")
    public String contentVersionId;
    @SerializedName("contentProfileId")
    public String contentProfileId;
    @SerializedName("contentProfileVersionId")
    public String contentProfileVersionId;
    @SerializedName("liveSendContentId")
    public String liveSendContentId;
    @SerializedName("correlationId")
    public String correlationId;
    //WS fields
    @SerializedName("workspaceContentId")
    public String workspaceContentId;
    @SerializedName("workspaceContentVersionId")
    public String workspaceContentVersionId;

    @SerializedName("userId")
    private String userId;

    @SerializedName("viewedTime")
    private String viewedTime;

    @SerializedName("teamSiteId")
    private String teamSiteId;

    /**
     * Every instance shares this one formatter, which writes the date, a 'T', the time with
     * milliseconds and then the zone offset. Gson leaves static fields out, so this field is not
     * part of the payload.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");

    public ContentViewEvent(UserCredential userCredential) {
        this.type = "ContentViewEventData";
        setViewedTime(new Date());
        userId = userCredential.getUserId();
        // The correlation id is the default cookie value stored for the host of the credential's
        // tenant. It is read once here and is not refreshed later.
        correlationId = NetService.call().getOldAuthCookie().getDefaultCookie(NetService.hostForTenant(userCredential.getTenant()));
    }

    public void fillProfileAndTeamSiteInfo(ContentProfile mCurrentProfile) {

        teamSiteId = mCurrentProfile.getTeamSiteId();
        contentProfileId = mCurrentProfile.getProfileId();
        contentProfileVersionId = mCurrentProfile.getId();
    }

    private void clearProfileAndTeamSiteInfo() {
        teamSiteId = null;
        contentProfileId = null;
        contentProfileVersionId = null;
    }

    @Override
    public void setProduct(EProduct product) {
        super.setProduct(product);
        // The check reads getProduct() after super.setProduct, so it follows whatever value the
        // parent stored.
        if (getProduct() == EProduct.WorkSpace) {
            clearProfileAndTeamSiteInfo();//WorkSpace no teamSiteId and contentProfileVersionId
        }
    }

    public void setViewedTime(Date date) {
        this.viewedTime = dateFormat.format(date);
    }

    @Override
    public void validate() {
        // The parent's checks run first. The three fields are then checked in this order, and the
        // first empty one throws.
        super.validate();
        if (TextUtils.isEmpty(docName)) {
            throw new IllegalArgumentException("Content event data should have non-empty docName.");
        }
        if (TextUtils.isEmpty(viewedTime)) {
            throw new IllegalArgumentException("Content event data should have non-empty viewedTime.");
        }
        if (TextUtils.isEmpty(userId)) {
            throw new IllegalArgumentException("Content event data should have non-empty userId.");
        }
    }

    public void fillProfileAndTeamSiteInfo(EntityContentProfile mEntityContentProfile) {

        teamSiteId = mEntityContentProfile.getTeamSiteId();
        contentProfileId = mEntityContentProfile.getProfileId();
        contentProfileVersionId = mEntityContentProfile.getId();
    }

    public void fillProfileAndTeamSiteInfo(EntityBelongChannelProfile channelProfile) {

        teamSiteId = channelProfile.getTeamSiteId();
        contentProfileId = channelProfile.getChannelProfileId();
        contentProfileVersionId = channelProfile.getChannelProfilePublishedVersionId();
    }
}

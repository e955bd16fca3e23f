/*
 * Holds the display data for one live send activity row as plain mutable fields. The fields are
 * filled through package-private setters and read by LiveSendActivityAdapter when a row is bound.
 * No field is validated or defaulted beyond Java's own zero, false and null. The adapter's
 * assumptions about a non-null type, dates and labels therefore rest on whoever populates the
 * card.
 */
package com.jalvovel.zenvovia.landingpage.livesend;

import com.jalvovel.zenvovia.repository.landingpage.entity.separatelink.EntityRecipients;

/**
 * A LiveSendCard entity object.
 */
public class LiveSendCard {
    /**
     * These three values are the only ones the adapter's switch recognizes; the comparison is
     * exact and case-sensitive, so a liveSendType of "livesend" renders nothing.
     */
    static final String LIVE_SEND_TYPE = "LiveSend";
    static final String EMAIL_BLAST_TYPE = "EmailBlast";
    static final String LIVE_SEND_LINK_TYPE = "LiveSendLink";

    private String deliveryDateTime;
    private String lastViewingTime;
    private String lastSessionViewingTime;
    private String linkId;
    private String totalViewingTime;
    /**
     * Kept as a String because the adapter passes it straight to setText; an int there would
     * select BaseViewHolder's string-resource overload instead of showing the number.
     */
    private String pagesViewed;
    private String sessionEndDateTime;
    /**
     * Preformatted text, shown as-is in email and link rows and capitalized in viewed live send
     * rows, where it must be at least one character long.
     */
    private String lastViewTimeLabel;
    private String liveSendType;
    private String lastViewedTime;
    private String containerId;
    private String viewerEmail;
    /**
     * Formatted into the email blast title as the number of people it was sent to.
     */
    private int recipientsCount;
    /**
     * A value above 1 switches the views suffix to the plural string; 0 and 1 both read as
     * singular.
     */
    private int totalViewSessionCount;
    /**
     * Shown as the numerator of the "viewed/total" text, and above 1 it makes the now-viewing
     * prefix plural.
     */
    private int documentsViewedCount;
    /**
     * Compared with 1 to choose between the multi-document and single-document live send layouts.
     */
    private int documentsTotalCount;
    /**
     * Selects the now-viewing section over the summary section for every card type.
     */
    private boolean isViewing;
    private EntityRecipients recipients;

    public String getContainerId() {
        return containerId;
    }

    String getDeliveryDateTime() {
        return deliveryDateTime;
    }

    int getDocumentsTotalCount() {
        return documentsTotalCount;
    }

    int getDocumentsViewedCount() {
        return documentsViewedCount;
    }

    String getLastSessionViewingTime() {
        return lastSessionViewingTime;
    }

    String getLastViewTimeLabel() {
        return lastViewTimeLabel;
    }

    String getLastViewedTime() {
        return lastViewedTime;
    }

    public String getLastViewingTime() {
        return lastViewingTime;
    }

    public String getLinkId() {
        return linkId;
    }

    String getLiveSendType() {
        return liveSendType;
    }

    String getPagesViewed() {
        return pagesViewed;
    }

    public EntityRecipients getRecipients() {
        return recipients;
    }

    int getRecipientsCount() {
        return recipientsCount;
    }

    public String getSessionEndDateTime() {
        return sessionEndDateTime;
    }

    int getTotalViewSessionCount() {
        return totalViewSessionCount;
    }

    String getTotalViewingTime() {
        return totalViewingTime;
    }

    String getViewerEmail() {
        return viewerEmail;
    }

    boolean isViewing() {
        return isViewing;
    }

    void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    void setDeliveryDateTime(String deliveryDateTime) {
        this.deliveryDateTime = deliveryDateTime;
    }

    void setDocumentsTotalCount(int documentsTotalCount) {
        this.documentsTotalCount = documentsTotalCount;
    }

    void setDocumentsViewedCount(int documentsViewedCount) {
        this.documentsViewedCount = documentsViewedCount;
    }

    void setLastSessionViewingTime(String lastSessionViewingTime) {
        this.lastSessionViewingTime = lastSessionViewingTime;
    }

    void setLastViewTimeLabel(String lastViewTimeLabel) {
        this.lastViewTimeLabel = lastViewTimeLabel;
    }

    void setLastViewedTime(String lastViewedTime) {
        this.lastViewedTime = lastViewedTime;
    }

    public void setLastViewingTime(String lastViewingTime) {
        this.lastViewingTime = lastViewingTime;
    }

    void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    void setLiveSendType(String liveSendType) {
        this.liveSendType = liveSendType;
    }

    void setPagesViewed(String pagesViewed) {
        this.pagesViewed = pagesViewed;
    }

    void setRecipients(EntityRecipients recipients) {
        this.recipients = recipients;
    }

    void setRecipientsCount(int recipientsCount) {
        this.recipientsCount = recipientsCount;
    }

    void setSessionEndDateTime(String sessionEndDateTime) {
        this.sessionEndDateTime = sessionEndDateTime;
    }

    void setTotalViewSessionCount(int totalViewCount) {
        this.totalViewSessionCount = totalViewCount;
    }

    void setTotalViewingTime(String totalViewingTime) {
        this.totalViewingTime = totalViewingTime;
    }

    void setViewerEmail(String viewerEmail) {
        this.viewerEmail = viewerEmail;
    }

    void setViewing(boolean viewing) {
        isViewing = viewing;
    }
}

/*
 * Response type of both the generate-link and live-send-email calls, which also use it as their
 * failure body type. All seven values are fixed in the constructor and only read back through
 * getters. The per-recipient URL map is kept and returned as the same HashMap the constructor
 * received.
 */
package com.jalvovel.zenvovia.repository.livesend.entity;

import java.util.HashMap;

public class EntityLiveSend {
    private final String liveSendUrl;
    private final String invitationId;
    private final HashMap<String, String> uniqueRecipientLiveSendUrls;
    private final String errors;
    private final String interactionId;
    private final String interactionStatus;
    private final String interactionWorkflowStatus;

    public EntityLiveSend(String liveSendUrl, String invitationId, HashMap<String, String> uniqueRecipientLiveSendUrls,
                          String errors, String interactionId, String interactionStatus, String interactionWorkflowStatus) {
        this.liveSendUrl = liveSendUrl;
        this.invitationId = invitationId;
        this.uniqueRecipientLiveSendUrls = uniqueRecipientLiveSendUrls;
        this.errors = errors;
        this.interactionId = interactionId;
        this.interactionStatus = interactionStatus;
        this.interactionWorkflowStatus = interactionWorkflowStatus;
    }

    public String getErrors() {
        return errors;
    }

    public String getInteractionId() {
        return interactionId;
    }

    public String getInteractionStatus() {
        return interactionStatus;
    }

    public String getInteractionWorkflowStatus() {
        return interactionWorkflowStatus;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public String getLiveSendUrl() {
        return liveSendUrl;
    }

    /**
     * Returns the stored map itself, so the final field fixes only the reference; a caller that
     * changes the entries changes what later calls see.
     */
    public HashMap<String, String> getUniqueRecipientLiveSendUrls() {
        return uniqueRecipientLiveSendUrls;
    }
}

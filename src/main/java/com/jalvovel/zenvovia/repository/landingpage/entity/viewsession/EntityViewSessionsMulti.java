/*
 * Pairs an invitation id with the EntityViewSessions recorded for it. Both fields are read-only.
 */
package com.jalvovel.zenvovia.repository.landingpage.entity.viewsession;

import java.io.Serializable;

public class EntityViewSessionsMulti implements Serializable {
    private String invitationId;
    private EntityViewSessions viewSessions;

    public String getInvitationId() {
        return invitationId;
    }

    public EntityViewSessions getViewSessions() {
        return viewSessions;
    }
}

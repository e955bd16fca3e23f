/*
 * One viewing session: id, start and end times, a link id, a client agent, a viewer and a list of
 * per-content EntityContentViewSession entries. All fields are read-only and filled from outside
 * the class.
 */
package com.jalvovel.zenvovia.repository.landingpage.entity.viewsession;

import java.io.Serializable;
import java.util.List;

public class EntityViewSession implements Serializable {
    private String id;
    private EntityClientAgent clientAgent;
    /**
     * getContentViewSessions returns this list by reference. It is null when absent, so check
     * before iterating.
     */
    private List<EntityContentViewSession> contentViewSessions;
    private String endedAt;
    private String liveSendLinkId;
    private String startedAt;
    private EntityViewer viewer;

    public EntityClientAgent getClientAgent() {
        return clientAgent;
    }

    public List<EntityContentViewSession> getContentViewSessions() {
        return contentViewSessions;
    }

    public String getEndedAt() {
        return endedAt;
    }

    public String getId() {
        return id;
    }

    public String getLiveSendLinkId() {
        return liveSendLinkId;
    }

    public String getStartedAt() {
        return startedAt;
    }

    public EntityViewer getViewer() {
        return viewer;
    }
}

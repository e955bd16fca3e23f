/*
 * Read-only send details: subject, send id, cc as a single string, send time and a list of
 * EntityTo recipients. The class never assigns these fields itself.
 */
package com.jalvovel.zenvovia.repository.landingpage.entity.separatelink;

import java.io.Serializable;
import java.util.List;

public class EntityRecipients implements Serializable {
    private String subject;
    private String sendId;
    private String cc;
    private List<EntityTo> to;
    private String sentAt;

    public String getCc() {
        return cc;
    }

    public String getSendId() {
        return sendId;
    }

    public String getSentAt() {
        return sentAt;
    }

    public String getSubject() {
        return subject;
    }

    public List<EntityTo> getTo() {
        return to;
    }
}

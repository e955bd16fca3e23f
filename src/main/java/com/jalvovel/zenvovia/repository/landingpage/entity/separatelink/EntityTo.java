/*
 * One email recipient, holding the recipient's address and id as read-only strings.
 * EntityRecipients keeps a list of these.
 */
package com.jalvovel.zenvovia.repository.landingpage.entity.separatelink;

import java.io.Serializable;

public class EntityTo implements Serializable {
    private String recipientEmail;
    private String recipientId;

    public String getRecipientEmail() {
        return recipientEmail;
    }

    public String getRecipientId() {
        return recipientId;
    }
}

/*
 * Read-only email data: an id, body text, an opened flag and recipients. With no setters, fields
 * keep their defaults unless filled from outside, for example by deserialization.
 */
package com.jalvovel.zenvovia.repository.landingpage.entity.separatelink;

import java.io.Serializable;

public class EntityEmail implements Serializable {
    private boolean opened;
    private String id;
    private String bodyText;
    private EntityRecipients recipients;

    public String getBodyText() {
        return bodyText;
    }

    public String getId() {
        return id;
    }

    public EntityRecipients getRecipients() {
        return recipients;
    }

    public boolean isOpened() {
        return opened;
    }
}

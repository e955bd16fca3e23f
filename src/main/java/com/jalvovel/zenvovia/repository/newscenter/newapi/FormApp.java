/*
 * Describes a form by document id, version id and name, together with an array of delivery
 * options. The getter and setter pass the array itself, so changes made through either one are
 * shared with the bean.
 */
package com.jalvovel.zenvovia.repository.newscenter.newapi;

public class FormApp {
    private String[] DeliveryOptions;
    private String DocumentId;
    private String Name;
    private String VersionId;

    public String[] getDeliveryOptions() {
        return DeliveryOptions;
    }

    public String getDocumentId() {
        return DocumentId;
    }

    public String getName() {
        return Name;
    }

    public String getVersionId() {
        return VersionId;
    }

    public void setDeliveryOptions(String[] deliveryOptions) {
        DeliveryOptions = deliveryOptions;
    }

    public void setDocumentId(String documentId) {
        DocumentId = documentId;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setVersionId(String versionId) {
        VersionId = versionId;
    }
}

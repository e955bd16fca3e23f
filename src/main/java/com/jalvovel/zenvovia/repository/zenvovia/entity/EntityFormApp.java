/*
 * Describes one form app attached to a document, with its document id, version id, name and
 * delivery options; EntityDocDetailInfo holds an array of these.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity;

public class EntityFormApp {

    private String DocumentId;
    private String VersionId;
    private String Name;
    private String[] DeliveryOptions;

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

    /**
     * The array is kept by reference, so changes the caller makes to it show through
     * getDeliveryOptions().
     */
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

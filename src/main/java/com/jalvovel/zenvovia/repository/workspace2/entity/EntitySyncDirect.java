/*
 * Plain holder that links a local item to a remote item. It keeps four id strings: the external
 * version, the local item, the local parent and the remote item, each with an unchecked getter and
 * setter.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity;

public class EntitySyncDirect {

    /**
     * Every field is null until its setter runs. Nothing here keeps the local and remote ids
     * consistent with each other.
     */
    private String ExternalVersionId;

    private String LocalItemId;

    /**
     * Kept apart from LocalItemId, and no check ties the two together.
     */
    private String LocalItemParentId;

    private String RemoteItemId;

    public String getExternalVersionId() {
        return this.ExternalVersionId;
    }

    public String getLocalItemId() {
        return this.LocalItemId;
    }

    public String getLocalItemParentId() {
        return this.LocalItemParentId;
    }

    public String getRemoteItemId() {
        return this.RemoteItemId;
    }

    public void setExternalVersionId(String externalVersionId) {
        this.ExternalVersionId = externalVersionId;
    }

    public void setLocalItemId(String localItemId) {
        this.LocalItemId = localItemId;
    }

    public void setLocalItemParentId(String localItemParentId) {
        this.LocalItemParentId = localItemParentId;
    }

    public void setRemoteItemId(String remoteItemId) {
        this.RemoteItemId = remoteItemId;
    }
}

package com.jalvovel.zenvovia.repository.landingpage.entity.separatelink;

/**
 * Read-only link options, filled only by reflection; it is Serializable, like the entities
 * that hold it.
 */
public class EntityOptions implements java.io.Serializable {
    private boolean allowDownload;
    private String expirationDate;
    private boolean expireAfterView;
    private String password;
    private boolean separateSend;

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getPassword() {
        return password;
    }

    public boolean isAllowDownload() {
        return allowDownload;
    }

    public boolean isExpireAfterView() {
        return expireAfterView;
    }

    public boolean isSeparateSend() {
        return separateSend;
    }
}

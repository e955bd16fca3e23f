/*
 * Holds three text values, a creating user's id and name and a version id, with plain getters and
 * setters. It implements Serializable so it can be written out inside a serialized WSDocument.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.content;

import java.io.Serializable;

public class VersionEditing implements Serializable {

    private String CreateByUserId;
    private String CreateByUserName;
    private String VersionId;

    public String getCreateByUserId() {
        return CreateByUserId;
    }

    public String getCreateByUserName() {
        return CreateByUserName;
    }

    public String getVersionId() {
        return VersionId;
    }

    public void setCreateByUserId(String createByUserId) {
        CreateByUserId = createByUserId;
    }

    public void setCreateByUserName(String createByUserName) {
        CreateByUserName = createByUserName;
    }

    public void setVersionId(String versionId) {
        VersionId = versionId;
    }
}

/*
 * Carries the values of an upload request: target name, format, parent folder id, source URL and
 * the CreateNewVersionIfNameExists flag. The only constructor takes all five values, so every
 * instance starts fully set, and the setters can replace them afterwards.
 */
package com.jalvovel.zenvovia.repository.workspace.entity.share;

import java.io.Serializable;

public class RequestUploadUrl implements Serializable{
    private boolean CreateNewVersionIfNameExists;
    private String Name;
    private String URL;
    private String Format;
    private String ParentFolderId;

    /**
     * Argument order differs from field order, and format, parent folder id, name and URL are four
     * adjacent strings, so swapping any two still compiles and silently stores wrong values.
     */
    public RequestUploadUrl(boolean mCreateNewVersionIfNameExists, String mFormat, String mParentFolderId, String mName, String mURL) {
        CreateNewVersionIfNameExists = mCreateNewVersionIfNameExists;
        Format = mFormat;
        ParentFolderId = mParentFolderId;
        Name = mName;
        URL = mURL;
    }

    public String getFormat() {
        return Format;
    }

    public String getName() {
        return Name;
    }

    public String getParentFolderId() {
        return ParentFolderId;
    }

    public String getURL() {
        return URL;
    }

    public boolean isCreateNewVersionIfNameExists() {
        return CreateNewVersionIfNameExists;
    }

    public void setCreateNewVersionIfNameExists(boolean mCreateNewVersionIfNameExists) {
        CreateNewVersionIfNameExists = mCreateNewVersionIfNameExists;
    }

    public void setFormat(String mFormat) {
        Format = mFormat;
    }

    public void setName(String mName) {
        Name = mName;
    }

    public void setParentFolderId(String mParentFolderId) {
        ParentFolderId = mParentFolderId;
    }

    public void setURL(String mURL) {
        URL = mURL;
    }
}

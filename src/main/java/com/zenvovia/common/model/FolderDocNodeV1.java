/*
 * A folder node that holds child folders, documents, a system-type string and two sharing flags.
 * getFolderType derives the folder's resource kind from these values.
 */
package com.zenvovia.common.model;

import android.text.TextUtils;

import com.jalvovel.zenvovia.gateway.datamodel.FolderResourceType;

import java.util.ArrayList;

public class FolderDocNodeV1 extends DocNodeV1 {
    private ArrayList<FolderDocNodeV1> subFolders;
    private ArrayList<DocumentDocNodeV1> documents;
    private String systemType;
    private boolean isSharedToMe;
    private boolean isSharedToOther;

    public ArrayList<FolderDocNodeV1> getSubFolders() {
        return subFolders;
    }

    public void setSubFolders(ArrayList<FolderDocNodeV1> subFolders) {
        this.subFolders = subFolders;
    }

    public ArrayList<DocumentDocNodeV1> getDocuments() {
        return documents;
    }

    public void setDocuments(ArrayList<DocumentDocNodeV1> documents) {
        this.documents = documents;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public boolean isSharedToMe() {
        return isSharedToMe;
    }

    public void setSharedToMe(boolean sharedToMe) {
        isSharedToMe = sharedToMe;
    }

    public boolean isSharedToOther() {
        return isSharedToOther;
    }

    public void setSharedToOther(boolean sharedToOther) {
        isSharedToOther = sharedToOther;
    }

    /**
     * An empty or null system type lets the sharing flags decide: either flag gives SharedFolder,
     * otherwise Normal. A non-empty value must equal an enum constant name exactly, so
     * "Salesforce" gives Salesforce while "salesforce" or any unlisted value gives Normal.
     */
    public FolderResourceType getFolderType() {
        if (TextUtils.isEmpty(systemType)) {
            if (isSharedToMe) {
                return FolderResourceType.SharedFolder;
            } else if (isSharedToOther) {
                return FolderResourceType.SharedFolder;
            } else
                return FolderResourceType.Normal;
        } else {
            if (systemType.equals(FolderResourceType.Salesforce.name())) {
                return FolderResourceType.Salesforce;
            } else if (systemType.equals(FolderResourceType.MicrosoftDynamicCRM.name()))
                return FolderResourceType.MicrosoftDynamicCRM;
            else
                return FolderResourceType.Normal;
        }
    }
}

/*
 * Carries what a multi-select action needs about one selected item: its id, name, size, folder,
 * dynamic and shortcut flags, delivery type and option, document type, origin content id,
 * permissions and download status. It is a plain bean with no validation, filled through setters
 * and read back through getters. Its download status constants use the same numbers as those in
 * EntityWSUIContent, so an int copied between the two keeps its meaning.
 */
package com.jalvovel.workspaceV2.multiselect;

import com.zenvovia.common.delivery.RequestDeliveryOption;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.workspaceV2.ActionPermission;

import java.util.ArrayList;

public class EntityMultiSelect {
    /**
     * Values for downloadStatus, which is 0 (NONE) until set; the waiting constant here is spelled
     * DOWNLOADWAITING.
     */
    public static final int DOWNLOAD_STATUS_NONE = 0;                  //未下载
    public static final int DOWNLOAD_STATUS_DOWNLOADED = 1;            //已下载
    public static final int DOWNLOAD_STATUS_DOWNLOADING = 2;           //下载中
    public static final int DOWNLOAD_STATUS_DOWNLOADWAITING = 3;        //下载等待中
    public static final int DOWNLOAD_STATUS_ALLOW = 4;                //允许下载

    private String id;
    private String name;
    private boolean isFolder;
    /**
     * Boxed, so it is null until set, and any caller that unboxes the result of getSize must check
     * for null first.
     */
    private Long size;
    private boolean isDynamic;
    private boolean isShortCut;

    private int deliveryType;
    private DocumentType documentType;
    private String originContentId;
    private RequestDeliveryOption deliveryOption;
    private ArrayList<ActionPermission> permissions;
    /**
     * Holds one of the DOWNLOAD_STATUS_* values above.
     */
    private int downloadStatus;

    public RequestDeliveryOption getDeliveryOption() {
        return deliveryOption;
    }


    public int getDeliveryType() {
        return deliveryType;
    }

    public DocumentType getDocumentType() {
        return documentType;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOriginContentId() {
        return originContentId;
    }

    public ArrayList<ActionPermission> getPermissions() {
        return permissions;
    }

    public Long getSize() {
        return size;
    }

    public boolean isDynamic() {
        return isDynamic;
    }

    public boolean isFolder() {
        return isFolder;
    }

    public boolean isShortCut() {
        return isShortCut;
    }

    public void setDeliveryOption(RequestDeliveryOption deliveryOption) {
        this.deliveryOption = deliveryOption;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setDynamic(boolean dynamic) {
        isDynamic = dynamic;
    }

    public void setFolder(boolean folder) {
        isFolder = folder;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginContentId(String originContentId) {
        this.originContentId = originContentId;
    }

    public void setPermissions(ArrayList<ActionPermission> permissions) {
        this.permissions = permissions;
    }

    public void setShortCut(boolean shortCut) {
        isShortCut = shortCut;
    }

    public void setSize(Long size) {
        this.size = size;
    }
}

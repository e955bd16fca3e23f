package com.jalvovel.zenvovia.gateway.datamodel;

/**
 * Resource types available.
 */
public enum FolderResourceType {
    /**
     * A normal ZenvoVia folder. This is NOT a shared folder.
     */
    Normal,
    /**
     * A salesforce resource folder.
     */
    Salesforce,
    /**
     * A Microsoft Dynamic CRM resource folder.
     */
    MicrosoftDynamicCRM,

    /**
     * Shared Folder
     */
    SharedFolder,
}

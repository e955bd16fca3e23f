/*
 * String constants naming push event types, written in UpperCamelCase so callers can use a field
 * instead of repeating the literal; the class holds no state or behavior.
 */
package com.jalvovel.zenvovia.push;

/**
 * Push event type names.
 */
public class EventType {
    /**
     * Each value is an exact, case-sensitive string, so a name differing only in case would equal
     * none of them under String.equals.
     */
    public static final String SHARED_2COLLABORATORS = "Shared2Collaborators";
    public static final String NEW_VERSION = "NewVersion";
    public static final String UPDATE_NOTE= "UpdateNote";
    public static final String UNSHARED_2COLLABORATORS= "Unshared2Collaborators";
    public static final String CONTENT_VERSION_EXPIRED= "ContentVersionExpired";
    public static final String UNLOCK_CONTENT= "UnlockContent";
    public static final String COLLABORATOR_ROLEUPDATED= "CollaboratorRoleUpdated";
    public static final String DELETE_CONTENT= "DeleteContent";
    public static final String CONVERT_REVRT= "ConvertRevrt";
    public static final String MOVE_CONTENTS= "MoveContents";
    public static final String CONTENT_STATUS_CHANGE= "ContentStatusChange";
    public static final String REMOVE_SHORTCUT= "RemoveShortcut";
    public static final String NEW_NOTE= "NewNote";
    public static final String REMOVE_NOTE= "RemoveNote";
    public static final String NEW_FOLDER= "NewFolder";
    public static final String NEW_SHORTCUT= "NewShortcut";
    /**
     * The field splits words differently from its value; any string comparison sees only the value
     * SetAsCurrentVersion.
     */
    public static final String SETAS_CURRENT_VERSION= "SetAsCurrentVersion";
    public static final String LOCK_CONTENT= "LockContent";
    public static final String COPY_CONTENTS= "CopyContents";
    public static final String RENAME_CONTENT= "RenameContent";
}

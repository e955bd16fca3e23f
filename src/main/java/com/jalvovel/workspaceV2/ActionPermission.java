/*
 * Lists the actions that can be allowed on a workspace item, one constant per action.
 */
package com.jalvovel.workspaceV2;

import java.io.Serializable;

public enum ActionPermission implements Serializable {

    DeleteSelf,
    Rename,
    Follow,
    UnFollow,
    Comment,
    AddFile,
    AddFolder,
    Update,
    InviteManager,
    InviteViewer,
    DeleteManager,
    DeleteViewer,
    UpdateUserRole,
    Download,
    Hide,
    Show

}

/*
 * Response holding a list of EntityCollaborator and a GrantPermissionExecutionId string.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.collabrator;

import java.util.List;

public class ResponseCollaborators {

    private String GrantPermissionExecutionId;

    /**
     * Stays null when never set, so callers iterating it need a null check.
     */
    private List<EntityCollaborator> Collaborators;

    public String getGrantPermissionExecutionId() {
        return GrantPermissionExecutionId;
    }

    public List<EntityCollaborator> getCollaborators() {
        return Collaborators;
    }

    public void setCollaborators(List<EntityCollaborator> collaborators) {
        Collaborators = collaborators;
    }

    public void setGrantPermissionExecutionId(String grantPermissionExecutionId) {
        GrantPermissionExecutionId = grantPermissionExecutionId;
    }
}

package com.jalvovel.zenvovia.repository.workspace2.entity.collabrator;

/**
 * One collaborator to add, update or remove in a batch: the user, the role and the message sent
 * with the change.
 */
public class ManageCollaborator {

    private String id;
    private String userId;
    private String fullName;
    private String role;
    private String message;

    /**
     * No getters exist, so the fields can be reached only by reflection, for example when the
     * batch is serialized.
     */
    public ManageCollaborator(String id, String userId, String fullName, String role, String message) {
        this.id = id;
        this.userId = userId;
        this.fullName = fullName;
        this.role = role;
        this.message = message;
    }
}

/*
 * Immutable record of one delete request: the constructor fixes the target id (passed as toId), an
 * integer type and the originating collaboration content id, and only getters follow.
 */
package com.jalvovel.workspaceV2.delivery;

public class DeleteOption {
    private String id;
    private int type;
    private String originCollaborationContentId;

    public DeleteOption(String toId, int type,String originCollaborationContentId) {
        this.id = toId;
        this.type = type;
        this.originCollaborationContentId = originCollaborationContentId;
    }

    public String getId() {
        return id;
    }

    public String getOriginCollaborationContentId() {
        return originCollaborationContentId;
    }

    public int getType() {
        return type;
    }
}

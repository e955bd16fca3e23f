/*
 * Mutable result that pairs a list of comments with the index of the one to focus.
 */
package com.jalvovel.workspaceV2.subfolder.fragment.comment;

import com.jalvovel.zenvovia.repository.workspace.entity.DocComment;

import java.util.List;

public class TargetDocComment {

    private List<DocComment> comments;

    /**
     * Index into comments; buildTargetComment leaves it 0 when there is no target, when the target
     * is missing or when it is resolved.
     */
    private int targetPosition;

    public TargetDocComment(int position, List<DocComment> comments) {
        this.targetPosition = position;
        this.comments = comments;
    }

    public List<DocComment> getComments() {
        return comments;
    }

    public int getTargetPosition() {
        return targetPosition;
    }

    public void setComments(List<DocComment> comments) {
        this.comments = comments;
    }

    public void setTargetPosition(int targetPosition) {
        this.targetPosition = targetPosition;
    }
}

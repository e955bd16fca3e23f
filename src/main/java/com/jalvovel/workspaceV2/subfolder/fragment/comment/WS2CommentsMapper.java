/*
 * Static converters from workspace API entities to DocCollaborator and DocComment objects. Each
 * builds a new object, copies fields one by one and keeps no state, which lets the view model pass
 * them as method references to RxJava map.
 */
package com.jalvovel.workspaceV2.subfolder.fragment.comment;

import com.jalvovel.zenvovia.foundation.time.ISODateTime;
import com.jalvovel.zenvovia.repository.workspace.entity.DocComment;
import com.jalvovel.zenvovia.repository.workspace.entity.collaborator.DocCollaborator;
import com.jalvovel.zenvovia.repository.workspace.entity.collaborator.DocCollaboratorRole;
import com.jalvovel.zenvovia.repository.workspace2.entity.collabrator.EntityCollaborator;
import com.jalvovel.zenvovia.repository.workspace2.entity.collabrator.EntityCollaboratorUser;
import com.jalvovel.zenvovia.repository.workspace2.entity.comment.EntityWS2Comment;
import com.jalvovel.zenvovia.repository.workspace2.entity.comment.EntityWS2CommentUser;

import java.util.Date;

public class WS2CommentsMapper {

    /**
     * The collaborator's nested user must be non-null. Identity and photo fields come from that
     * user, while the role and the inherited flag come from the collaborator itself. The role is
     * converted through DocCollaboratorRole's own lookup.
     */
    public static DocCollaborator toDocCollaborator(EntityCollaborator collaborator) {
        EntityCollaboratorUser user = collaborator.getUser();
        DocCollaborator docCollaborator = new DocCollaborator(user.getEmail(), user.getFullName(),
                user.getId(), user.getNameInitials(), user.getName());
        docCollaborator.setDeleted(user.getIsDeleted());
        docCollaborator.setPhotoBlobId(user.getPhotoBlobId());
        docCollaborator.setPhotoUrl(user.getPhotoUrl());
        docCollaborator.setRole(DocCollaboratorRole.getDocCollaboratorRoleByRole(collaborator.getRole()));
        docCollaborator.setInherited(collaborator.isInherited());
        return docCollaborator;
    }

    /**
     * Maps text to the comment body and versionId to contentVersionId. The video time is stored in
     * its String.valueOf form, and the create time is the current time at mapping, formatted by
     * ISODateTime as UTC. The nested user must be non-null and supplies the creator id and names.
     */
    public static DocComment toDocComment(EntityWS2Comment comment) {
        DocComment docComment = new DocComment();
        docComment.setId(comment.getId());
        docComment.setAnnotationId(comment.getAnnotationId());
        docComment.setComment(comment.getText());
        docComment.setContentId(comment.getContentId());
        docComment.setPageIndex(comment.getPageIndex());
        docComment.setContentVersionId(comment.getVersionId());
        docComment.setVideoPlayedTime(String.valueOf(comment.getVideoPlayedTime()));
        docComment.setParentId(comment.getParentId());
        docComment.setParentAnnotationId(comment.getParentAnnotationId());
        docComment.setResolved(comment.getIsResolved());
        docComment.setCreateTime(ISODateTime.getUTCDateTime(new Date()));
        EntityWS2CommentUser user = comment.getUser();
        docComment.setCreateBy(user.getId());
        docComment.setCreateByUserFullName(user.getFullName());
        docComment.setCreateByUserName(user.getName());
        return docComment;
    }
}

/*
 * Holds one comment on a document as a plain bean with a getter and a setter per field, and is
 * Serializable so it can go through Java serialization. A comment can carry further comments of
 * its own type in docComments and replies, so a thread forms a tree. showReply and currentPage are
 * extra flags that are set from outside through their setters.
 */
package com.jalvovel.zenvovia.repository.workspace.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class DocComment implements Serializable {
    private String AnnotationId;
    private String Comment;
    private String ContentFormat;
    private String ContentId;
    private String ContentName;
    private String ContentVersionId;
    private String CreateBy;
    private String CreateByUserFullName;
    private String CreateByUserName;
    /**
     * The creation time stays a String; nothing here parses it or handles time zones, so ordering
     * by it is up to the caller.
     */
    private String CreateTime;
    private String Id;
    /**
     * For these two booleans the accessors drop the Is prefix:
     * isCurrentUserBeMentioned/setCurrentUserBeMentioned and isResolved/setResolved. Both read
     * false until set.
     */
    private boolean IsCurrentUserBeMentioned;
    private boolean IsResolved;
    /**
     * This is a primitive int, so a comment whose page index was never set reports 0 rather than
     * null.
     */
    private int PageIndex;
    /**
     * Parent links are kept as ids in ParentAnnotationId and ParentId, alongside the nested lists
     * below; nothing in this class keeps the ids and the lists in step.
     */
    private String ParentAnnotationId;
    private String ParentId;
    private String Type;
    /**
     * Kept as text, like the time field; this class does no conversion on it.
     */
    private String VideoPlayedTime;
    /**
     * Both lists start as null and are shared by reference. The getters return the stored list
     * itself and the setters store the caller's list, so a change made on either side shows up on
     * both.
     */
    private ArrayList<DocComment> docComments;
    private ArrayList<DocComment> replies;
    /**
     * Starts false, so replies show only after setShowReply(true); currentPage below likewise
     * defaults to false.
     */
    private boolean showReply = false;
    private boolean currentPage;

    public String getAnnotationId() {
        return AnnotationId;
    }

    public String getComment() {
        return Comment;
    }

    public String getContentFormat() {
        return ContentFormat;
    }

    public String getContentId() {
        return ContentId;
    }

    public String getContentName() {
        return ContentName;
    }

    public String getContentVersionId() {
        return ContentVersionId;
    }

    public String getCreateBy() {
        return CreateBy;
    }

    public String getCreateByUserFullName() {
        return CreateByUserFullName;
    }

    public String getCreateByUserName() {
        return CreateByUserName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public ArrayList<DocComment> getDocComments() {
        return docComments;
    }

    public String getId() {
        return Id;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public String getParentAnnotationId() {
        return ParentAnnotationId;
    }

    public String getParentId() {
        return ParentId;
    }

    public ArrayList<DocComment> getReplies() {
        return replies;
    }

    public String getType() {
        return Type;
    }

    public String getVideoPlayedTime() {
        return VideoPlayedTime;
    }

    public boolean isCurrentPage() {
        return currentPage;
    }

    public boolean isCurrentUserBeMentioned() {
        return IsCurrentUserBeMentioned;
    }

    public boolean isResolved() {
        return IsResolved;
    }

    public boolean isShowReply() {
        return showReply;
    }

    public void setAnnotationId(String AnnotationId) {
        this.AnnotationId = AnnotationId;
    }

    public void setComment(String Comment) {
        this.Comment = Comment;
    }

    public void setContentFormat(String ContentFormat) {
        this.ContentFormat = ContentFormat;
    }

    public void setContentId(String ContentId) {
        this.ContentId = ContentId;
    }

    public void setContentName(String ContentName) {
        this.ContentName = ContentName;
    }

    public void setContentVersionId(String ContentVersionId) {
        this.ContentVersionId = ContentVersionId;
    }

    public void setCreateBy(String CreateBy) {
        this.CreateBy = CreateBy;
    }

    public void setCreateByUserFullName(String CreateByUserFullName) {
        this.CreateByUserFullName = CreateByUserFullName;
    }

    public void setCreateByUserName(String CreateByUserName) {
        this.CreateByUserName = CreateByUserName;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setCurrentPage(boolean currentPage) {
        this.currentPage = currentPage;
    }

    public void setCurrentUserBeMentioned(boolean IsCurrentUserBeMentioned) {
        this.IsCurrentUserBeMentioned = IsCurrentUserBeMentioned;
    }

    public void setDocComments(ArrayList<DocComment> docComments) {
        this.docComments = docComments;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setPageIndex(int PageIndex) {
        this.PageIndex = PageIndex;
    }

    public void setParentAnnotationId(String ParentAnnotationId) {
        this.ParentAnnotationId = ParentAnnotationId;
    }

    public void setParentId(String ParentId) {
        this.ParentId = ParentId;
    }

    public void setReplies(ArrayList<DocComment> replies) {
        this.replies = replies;
    }

    public void setResolved(boolean IsResolved) {
        this.IsResolved = IsResolved;
    }

    public void setShowReply(boolean showReply) {
        this.showReply = showReply;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public void setVideoPlayedTime(String VideoPlayedTime) {
        this.VideoPlayedTime = VideoPlayedTime;
    }
}

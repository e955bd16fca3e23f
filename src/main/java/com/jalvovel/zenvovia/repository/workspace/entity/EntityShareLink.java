/*
 * Carries the identifiers of a shared link (comment, content and version) together with the
 * content details kept as a JSON string, and can parse that string on demand to return its
 * BasicInfo object. Nothing is cached, so each call to getContentInfoDetailObject parses the
 * current string again.
 */
package com.jalvovel.zenvovia.repository.workspace.entity;

import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;
import com.jalvovel.zenvovia.foundation.gson.JsonElementToString;
import com.jalvovel.zenvovia.network.utils.GSonUtils;

public class EntityShareLink {
    /**
     * 评论关联
     */
    private String CommentId;
    /**
     * 内容 id
     */
    private String ContentId;
    /**
     * 内容信息
     */
    @JsonAdapter(JsonElementToString.class) private String ContentInfoDetail;
    /**
     * 版本 id
     */
    private String VersionId;

    public String getCommentId() {
        return CommentId;
    }

    public String getContentId() {
        return ContentId;
    }

    public String getContentInfoDetail() {
        return ContentInfoDetail;
    }

    /**
     * Returns the BasicInfo member of the parsed details; Gson's getAsJsonObject yields null when
     * that member is absent and throws when it is not a JSON object.
     */
    public JsonObject getContentInfoDetailObject() {
        JsonObject object = GSonUtils.toJsonObject(ContentInfoDetail);
        return object.getAsJsonObject("BasicInfo");
    }

    public String getVersionId() {
        return VersionId;
    }

    public void setCommentId(String commentId) {
        CommentId = commentId;
    }

    public void setContentId(String contentId) {
        ContentId = contentId;
    }

    public void setContentInfoDetail(String contentInfoDetail) {
        ContentInfoDetail = contentInfoDetail;
    }

    public void setVersionId(String versionId) {
        VersionId = versionId;
    }

    @Override
    public String toString() {
        return "EntityShareLink{" + "CommentId='" + CommentId + '\''
                + ", ContentId='" + ContentId + '\'' + ", ContentInfoDetail='"
                + ContentInfoDetail + '\'' + ", VersionId='" + VersionId + '\''
                + '}';
    }
}

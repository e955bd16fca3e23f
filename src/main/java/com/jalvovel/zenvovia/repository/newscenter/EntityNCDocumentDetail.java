/*
 * Extends the general document detail entity with the channel profiles the document belongs to;
 * the array is stored and returned as given, with no copying.
 */
package com.jalvovel.zenvovia.repository.newscenter;

import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDocDetailInfo;

/**
 * 文件详情实体
 *
 */
public class EntityNCDocumentDetail extends EntityDocDetailInfo {
    private EntityBelongChannelProfile[] BelongChannelProfileList;

    public EntityBelongChannelProfile[] getBelongChannelProfileList() {
        return BelongChannelProfileList;
    }

    public void setBelongChannelProfileList(
            EntityBelongChannelProfile[] belongChannelProfileList) {
        BelongChannelProfileList = belongChannelProfileList;
    }

}

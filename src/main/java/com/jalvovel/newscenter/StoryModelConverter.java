/*
 * Copies news-API channel-profile beans into repository entities, singly or as an array in list
 * order; the array form reuses the single-item mapping for each element.
 */
package com.jalvovel.newscenter;

import com.jalvovel.zenvovia.repository.newscenter.EntityBelongChannelProfile;
import com.jalvovel.zenvovia.repository.newscenter.newapi.BelongChannelProfileListBean;

import java.util.List;

public class StoryModelConverter {

    private StoryModelConverter() {
    }

    /**
     * The array has exactly the list's size and keeps its order, so index i holds the entity for
     * the i-th bean.
     */
    public static EntityBelongChannelProfile[] convertToProfileEntities(List<BelongChannelProfileListBean> dtos) {
        EntityBelongChannelProfile[] entities = new EntityBelongChannelProfile[dtos.size()];

        int i = 0;
        for (BelongChannelProfileListBean dto : dtos) {
            entities[i++] = toEntity(dto);
        }

        return entities;
    }

    public static EntityBelongChannelProfile toEntity(BelongChannelProfileListBean bean) {
        EntityBelongChannelProfile entity = new EntityBelongChannelProfile();
        entity.setName(bean.getName());
        entity.setTeamSiteId(bean.getTeamSiteId());
        // The bean's channel id becomes the entity's channel profile id, while the bean's own id
        // becomes the published version id.
        entity.setChannelProfileId(bean.getChannelId());
        entity.setSubscribed(bean.isIsSubscribed());
        entity.setAutoSubscribed(bean.isIsAutoSubscribed());
        entity.setChannelProfilePublishedVersionId(bean.getId());
        return entity;
    }
}

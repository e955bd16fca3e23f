/*
 * Maps a StoryUIEntity to the NCArticleViewData that shows an article, copying ids, path, name,
 * description and link, and choosing which date to pass by a feature flag.
 */
package com.jalvovel.newscenter.uidata;

import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.jalvovel.zenvovia.repository.newscenter.newapi.ConvertUtils;
import com.jalvovel.docshow.article.NCArticleViewData;

public final class ArticleDataMapper {

    private ArticleDataMapper() {
    }

    public static NCArticleViewData toViewData(StoryUIEntity storyUIEntity) {
        // blockingFirst waits on the calling thread until the flag stream emits its first value.
        Boolean isOpenVersionCreated = FeatureFlagManager.get()
                .enableVersionCreated(false)
                .blockingFirst();
        // With the flag on, the version creation time fills the date argument instead of the
        // publish time.
        return new NCArticleViewData(storyUIEntity.getProfileFullPath(),
                storyUIEntity.getDocumentId(),
                storyUIEntity.getVersionId(),
                ConvertUtils.getBelongChannelProfileList(storyUIEntity.getBelongChannelProfileList()),
                isOpenVersionCreated ? storyUIEntity.getVersionDateCreated() : storyUIEntity.getPublishTime(),
                storyUIEntity.getName(),
                storyUIEntity.getDescription(),
                storyUIEntity.getUniversalLink());
    }
}

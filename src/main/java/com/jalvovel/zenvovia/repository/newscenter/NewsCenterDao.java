/*
 * Room data-access layer that caches news-center channels, stories and the link rows that tie
 * stories to channels, all keyed by profile version. The generated query methods are combined by
 * public methods that replace one slice of cached data at a time: first delete the old rows in the
 * affected publish-time window or subscription group, then insert the new rows, then prune any
 * link rows whose story no longer exists. The transactional methods run those steps as one unit,
 * so a failure part-way rolls the whole replace back.
 */
package com.jalvovel.zenvovia.repository.newscenter;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import com.jalvovel.zenvovia.repository.newscenter.entity.ChannelStoryRef;
import com.jalvovel.zenvovia.repository.newscenter.entity.EntityNewsChannel;
import com.jalvovel.zenvovia.repository.newscenter.entity.EntityNewsStory;

import java.util.List;

@Dao
public abstract class NewsCenterDao {
    /**
     * 获取订阅的频道
     */
    @Query("Select * from tb_mobileui_new_channel where mProfileVersionId = :profileId and isSubscribe = :isSubscribe")
    abstract List<EntityNewsChannel> getNewsChannels(String profileId, boolean isSubscribe);

    @Insert
    abstract void saveNewsChannels(List<EntityNewsChannel> channels);

    /**
     * Only the rows matching both the profile and the subscribed flag are removed, so subscribed
     * and unsubscribed lists are cleared independently.
     */
    @Query("Delete from tb_mobileui_new_channel where mProfileVersionId = :profileId and isSubscribe = :isSubscribe")
    abstract void clearNewsChannels(String profileId, boolean isSubscribe);

    /**
     * The join matches on both profile version and story id. The time filter is half-open, from
     * stPublishTime inclusive to edPublishTime exclusive, and results come newest first.
     */
    @Query("Select tb_mobileui_news_story.* from tb_mobileui_news_story " +
                    " inner join tb_mobileui_channel_story_ref_new " +
                    " on tb_mobileui_news_story.mProfileVersionId =  tb_mobileui_channel_story_ref_new.mProfileVersionId " +
                    " and tb_mobileui_news_story.mStoryId =  tb_mobileui_channel_story_ref_new.mStoryId " +
                    " where tb_mobileui_channel_story_ref_new.mChannelId = :channelId and tb_mobileui_news_story.mPublishTime < :edPublishTime and " +
                    "tb_mobileui_news_story.mPublishTime >= :stPublishTime " +
                    " " +
                    "order by " +
                    "tb_mobileui_news_story.mPublishTime desc")
    abstract List<EntityNewsStory> getChannelWithStories(String profileId, String channelId, long stPublishTime, long edPublishTime);

    @Insert
    abstract void saveNewsStories(List<EntityNewsStory> stories);

    /**
     * 获取新闻中心(Channel=null)的所有内容
     */
    @Query("Select * from tb_mobileui_news_story where mProfileVersionId = :profileId")
    abstract List<EntityNewsStory> getNewsStories(String profileId);

    /**
     * Both time conditions must hold for a row to be deleted, and only rows belonging to the given
     * profile are touched.
     */
    @Query("DELETE FROM `tb_mobileui_news_story` WHERE `mProfileVersionId` = :profileId AND `mPublishTime` < :startPublishTime AND `mPublishTime`>= :endPublishTime ")
    abstract void deleteNewsStories(String profileId, long startPublishTime, long endPublishTime);

    @Insert
    abstract void saveChannelStoryRefs(List<ChannelStoryRef> refList);

    @Delete
    abstract void deleteChannelStoryRefs(List<ChannelStoryRef> refList);

    /**
     * The correlated NOT EXISTS keeps a link row only when no story shares both its profile
     * version and its story id, which finds links left behind after stories were deleted.
     */
    @Query("Select ChannelStoryRef.* from ChannelStoryRef " +
                    " where not EXISTS ( select  1 from tb_mobileui_news_story where ChannelStoryRef.mProfileVersionId =  tb_mobileui_news_story.mProfileVersionId and ChannelStoryRef.mStoryId =  tb_mobileui_news_story.mStoryId)")
    abstract List<ChannelStoryRef> getNoStoriesRefs();

    @Delete
    abstract void deleteChannelStories(List<EntityNewsStory> stories);

    /**
     * 删除channel下面过期的Story
     *
     * @param profileId        用户id
     * @param channelId        频道当前id
     * @param startPublishTime 发布时间
     * @param endPublishTime   结束时间
     */
    @Transaction
    public void deleteChannelStories(String profileId, String channelId, long startPublishTime, long endPublishTime) {
        // Only the story rows are deleted here; their link rows stay until deleteNoStoriesRefs
        // prunes them.
        List<EntityNewsStory> channelWithStories = getChannelWithStories(profileId, channelId, startPublishTime, endPublishTime);
        deleteChannelStories(channelWithStories);
    }

    /**
     * 更新所有story数据
     */
    public void updateAllStories(String profileId, List<EntityNewsStory> stories) {
        // The list must not be empty, or get(size() - 1) throws IndexOutOfBoundsException. The
        // last element's publish time becomes the start bound and the first element's becomes the
        // end bound.
        deleteNewsStories(profileId, stories.get(stories.size() - 1).getPublishTime(), stories.get(0).getPublishTime());
        saveNewsStories(stories);
        // Runs after the insert, so only links whose story is still missing once the new stories
        // are saved get removed.
        deleteNoStoriesRefs();
    }

    /**
     * 更新channel下story数据
     *
     * @param profileId      用户id
     * @param channelId      频道id
     * @param channelStories channel下stories
     * @param storyRefList   story关联数据
     */
    @Transaction
    public void updateChannelStories(String profileId, String channelId, List<EntityNewsStory> channelStories, List<ChannelStoryRef> storyRefList) {
        // For stories with publish times 300, 200 and 100, the channel's cached stories with 100
        // <= time < 300 are deleted first. The list must be non-empty.
        deleteChannelStories(profileId, channelId, channelStories.get(channelStories.size() - 1).getPublishTime(), channelStories.get(0).getPublishTime());
        saveNewsStories(channelStories);
        // Links are saved after the stories so that the prune step that follows does not remove
        // the new links whose stories were just inserted.
        saveChannelStoryRefs(storyRefList);
        deleteNoStoriesRefs();
    }

    /**
     * 更新频道
     * @param profileId 用户id
     * @param isSubscribe 是否订阅
     * @param newsChannels 频道
     */
    @Transaction
    public void updateChannels(String profileId, boolean isSubscribe, List<EntityNewsChannel> newsChannels) {
        // Clear and insert share one transaction, so if the insert fails the cleared rows are
        // restored.
        clearNewsChannels(profileId, isSubscribe);
        saveNewsChannels(newsChannels);
    }

    /**
     * Called from both update methods and runs inside the caller's transaction when one is active.
     * It reads the orphaned links first, then deletes exactly that set.
     */
    private void deleteNoStoriesRefs() {
        List<ChannelStoryRef> channelStoryRefs = getNoStoriesRefs();
        deleteChannelStoryRefs(channelStoryRefs);
    }

}

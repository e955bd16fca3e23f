/*
 * Binds a mixed list of story rows. A StoryUIEntity becomes a single story card, and any other
 * item is cast to a list of stories and shown as a horizontal paged carousel with a dot indicator.
 * Both layouts live in one item view, and convert shows one and hides the other. Every carousel
 * row feeds one shared AllStoriesPagerAdapter and one PagerSnapHelper held here. Image options are
 * built on first use and then reused.
 */
package com.jalvovel.newscenter.allstories.view;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.imageservice.ImageService;
import com.zenvovia.common.util.TimeUtils;
import com.zenvovia.common.utility.NameUtils;
import com.zenvovia.common.view.AvatarView;
import com.jalvovel.zenvovia.repository.imageservice.ImageSize;
import com.jalvovel.zenvovia.repository.newscenter.newapi.Author;
import com.jalvovel.newscenter.R;
import com.jalvovel.newscenter.uidata.StoryUIEntity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

import me.relex.circleindicator.CircleIndicator2;

public class AllStoriesAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    private DisplayImageOptions mAvatarOption, mThumbOption;
    private PagerSnapHelper mPagerSnapHelper;
    private AllStoriesPagerAdapter mPagerAdapter;

    private boolean mHideAuthorView;
    private boolean mHideDomainView;

    /**
     * Read once, blocking, at construction; true makes dates show the version creation time
     * instead of the publish time.
     */
    private final boolean enableVersionCreated = FeatureFlagManager.get().enableVersionCreated(false).blockingFirst();

    public AllStoriesAdapter(boolean hideAuthorView, boolean hideDomainView) {
        super(R.layout.all_stories_item_layout);
        this.mHideAuthorView = hideAuthorView;
        this.mHideDomainView = hideDomainView;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Anything that is not a StoryUIEntity is cast to a List of stories, so only those two
        // item kinds can be bound.
        if (item instanceof StoryUIEntity) {
            controlItem(helper, false);
            convertItem(helper, (StoryUIEntity) item);
        } else {
            controlItem(helper, true);
            convertPagerItem(helper, (List<StoryUIEntity>) item);
        }
    }

    /**
     * setGone shows a view when passed true and removes it from layout when false, so the pager
     * layout appears only for pager items and the story layout only for single stories.
     */
    private void controlItem(BaseViewHolder helper, boolean isPagerItem) {
        helper.setGone(R.id.story_pager_item_layout, isPagerItem);
        helper.setGone(R.id.story_item_layout, !isPagerItem);
    }

    private void convertItem(BaseViewHolder helper, StoryUIEntity item) {
        // Medium-size thumbnail with the shared thumb options; empty or failed paths show the
        // failure image.
        ImageService.call().displayImage(item.getThumbnailRelativePath(), ImageSize.Medium,
                (ImageView) helper.getView(R.id.thumb_iv),
                getThumbOptions());

        helper.setText(R.id.title_tv, item.getName());
        if (enableVersionCreated) {
            helper.setText(R.id.date_tv, TimeUtils.formatPublish(item.getVersionDateCreated()));
        } else {
            helper.setText(R.id.date_tv, TimeUtils.formatPublish(item.getPublishTime()));
        }
        // This only registers the share icon for child clicks; the tap reaches the base adapter's
        // item child click listener.
        helper.addOnClickListener(R.id.share_iv);
        // RSS-feed stories show the RSS icon and the source host instead of an author; other
        // origins show an author unless mHideAuthorView is set.
        if ("EXTERNAL|RSSFeed".equals(item.getOriginType())) {
            helper.setGone(R.id.rss_iv, true);
            helper.setGone(R.id.author_layout, false);

            helper.setVisible(R.id.domain_tv, !mHideDomainView);
            // Only the host part of the origin URL is shown, after a middle-dot separator.
            String host = Uri.parse(item.getOriginUrl()).getHost();
            helper.setText(R.id.domain_tv, " · " + host);
        } else {
            helper.setGone(R.id.rss_iv, false);

            if (!mHideAuthorView) {
                helper.setGone(R.id.author_layout, true);
                Author author = item.getAuthor();
                // The combined author name fills the last_viewed_user string, whose first letter
                // is then upper-cased.
                String authorName = NameUtils.getName(author.getFirstName(), author.getLastName(), author.getName());
                helper.setText(R.id.author_tv, AllStoriesViewHelper.upperFirst(mContext.getString(R.string.last_viewed_user, authorName)));

                AvatarView avatarView = helper.getView(R.id.avatar_iv);
                // With no photo thumbnail the avatar is drawn from the author's names at text size
                // 11.
                if (!TextUtils.isEmpty(author.getPhotoThumbnailUrl())) {
                    avatarView.applyUserAvatar(author.getPhotoThumbnailUrl(), getAvatarOptions());
                } else {
                    avatarView.setUsernameSize(11);
                    avatarView.applyUsername(author.getFirstName(), author.getLastName(), author.getName());
                }
            } else {
                helper.setGone(R.id.author_layout, false);
            }

            // Cleared so a recycled view does not keep the host of an earlier RSS story.
            helper.setText(R.id.domain_tv, "");
        }
    }

    private void convertPagerItem(BaseViewHolder helper, List<StoryUIEntity> childs) {
        // The shared pager adapter is created lazily with the same hide flags; each bind replaces
        // its data with this row's list.
        if (mPagerAdapter == null) {
            mPagerAdapter = new AllStoriesPagerAdapter(mHideAuthorView, mHideDomainView);
        }

        final RecyclerView pager = helper.getView(R.id.recent_story_vp);
        pager.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // The decoration and snap helper are attached only once per RecyclerView, so rebinding a
        // recycled view neither stacks decorations nor attaches twice; attachToRecyclerView throws
        // IllegalStateException when another fling listener is already set.
        if (pager.getItemDecorationCount() == 0) {
            pager.addItemDecoration(new GalleryItemDecoration());
        }
        pager.setAdapter(mPagerAdapter);
        if (mPagerSnapHelper == null) {
            mPagerSnapHelper = new PagerSnapHelper();
        }
        if (pager.getOnFlingListener() == null) {
            mPagerSnapHelper.attachToRecyclerView(pager);
        }

        final CircleIndicator2 indicator = helper.getView(R.id.indicator);
        indicator.attachToRecyclerView(pager, mPagerSnapHelper);
        // One dot per story, with the first selected.
        indicator.createIndicators(childs.size(), 0);

        mPagerAdapter.setNewData(childs);
    }

    /**
     * Built on first use and reused for every avatar.
     */
    private DisplayImageOptions getAvatarOptions() {
        if (mAvatarOption == null) {
            mAvatarOption = AllStoriesViewHelper.createAvatarOption();
        }
        return mAvatarOption;
    }

    private DisplayImageOptions getThumbOptions() {
        if (mThumbOption == null) {
            // Thumbnails show white while loading and the failure image for empty or failed loads.
            // They cache in memory and on disk, and the view is reset before loading so a recycled
            // ImageView does not show its old picture.
            mThumbOption = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.color.white)
                    .showImageForEmptyUri(R.mipmap.news_center_story_failed)
                    .showImageOnFail(R.mipmap.news_center_story_failed)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .resetViewBeforeLoading(true)
                    .build();
        }

        return mThumbOption;
    }

}

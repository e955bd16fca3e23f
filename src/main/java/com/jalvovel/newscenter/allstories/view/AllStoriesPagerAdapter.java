/*
 * Binds each story card inside the horizontal carousel: thumbnail, date, RSS host or author,
 * title, a description with tappable links, and a channel summary. Tapping the card runs a
 * storage-permission check first, then opens the story either as an online article page through
 * the router service or as a document through OpenDocTask. The share icon passes the story's
 * universal link to AllStoriesViewHelper. The hide flags and the date feature flag are fixed at
 * construction, and image options are built on first use.
 */
package com.jalvovel.newscenter.allstories.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvovia.common.domain.search.SearchAppType;
import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.imageservice.ImageService;
import com.zenvovia.common.permission.PermissionUtils;
import com.zenvovia.common.util.TimeUtils;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.utility.NameUtils;
import com.zenvovia.common.view.AvatarView;
import com.zenvovia.common.view.CustomMovementMethod;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.repository.imageservice.ImageSize;
import com.jalvovel.zenvovia.repository.newscenter.newapi.Author;
import com.jalvovel.zenvovia.repository.newscenter.newapi.BelongChannelProfileListBean;
import com.jalvovel.zenvovia.widget.htmlspanner.HtmlSpanner;
import com.jalvovel.docshow.BaseActivity;
import com.jalvovel.docshow.api.IRouterService;
import com.jalvovel.docshow.article.NCArticleViewData;
import com.jalvovel.docshow.open.DocumentInfo;
import com.jalvovel.docshow.open.GetDocDetailTask;
import com.jalvovel.docshow.open.OpenDocTask;
import com.jalvovel.newscenter.R;
import com.jalvovel.newscenter.StoryModelConverter;
import com.jalvovel.newscenter.uidata.ArticleDataMapper;
import com.jalvovel.newscenter.uidata.StoryUIEntity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

@Instrumented
public class AllStoriesPagerAdapter extends BaseQuickAdapter<StoryUIEntity, BaseViewHolder> {

    private DisplayImageOptions mThumbOption, mAvatarOption;

    private boolean mHideAuthorView;
    private boolean mHideDomainView;

    /**
     * Read once, blocking, at construction; true makes dates use the version creation time instead
     * of the publish time.
     */
    private final boolean enableVersionCreated = FeatureFlagManager.get().enableVersionCreated(false).blockingFirst();

    public AllStoriesPagerAdapter(boolean hideAuthorView, boolean hideDomainView) {
        super(R.layout.all_stories_pager_item_child);
        this.mHideAuthorView = hideAuthorView;
        this.mHideDomainView = hideDomainView;
    }

    @Override
    protected void convert(BaseViewHolder helper, final StoryUIEntity item) {
        // Each bind sets new listeners that capture this item, so a recycled card opens the story
        // it now shows.
        helper.itemView.setOnClickListener(view -> onStoryItemClick(item, view));

        ImageService.call().displayImage(item.getThumbnailRelativePath(), ImageSize.Large,
                (ImageView) helper.getView(R.id.pager_thumb_iv),
                getThumbOptions());

        if (enableVersionCreated) {
            helper.setText(R.id.pager_date_tv, TimeUtils.formatPublish(item.getVersionDateCreated()));
        } else {
            helper.setText(R.id.pager_date_tv, TimeUtils.formatPublish(item.getPublishTime()));
        }
        // RSS-feed stories show the owner row with the RSS icon and the origin host but no author
        // block; other stories hide the RSS icon and show owner and author rows only while
        // mHideAuthorView is false.
        if ("EXTERNAL|RSSFeed".equals(item.getOriginType())) {
            helper.setGone(R.id.pager_owner_layout, true);
            helper.setGone(R.id.pager_rss_iv, true);
            helper.setGone(R.id.pager_author_layout, false);

            helper.setVisible(R.id.pager_domain_tv, !mHideDomainView);
            String host = Uri.parse(item.getOriginUrl()).getHost();
            helper.setText(R.id.pager_domain_tv, " · " + host);
        } else {
            helper.setGone(R.id.pager_rss_iv, false);

            if (!mHideAuthorView) {
                helper.setGone(R.id.pager_owner_layout, true);
                helper.setGone(R.id.pager_author_layout, true);
                Author author = item.getAuthor();
                AvatarView avatarView = helper.getView(R.id.pager_avatar_iv);
                // With no photo thumbnail URL the avatar is drawn from the author's names at text
                // size 14.
                if (!TextUtils.isEmpty(author.getPhotoThumbnailUrl())) {
                    avatarView.applyUserAvatar(author.getPhotoThumbnailUrl(), getAvatarOptions());
                } else {
                    avatarView.setUsernameSize(14);
                    avatarView.applyUsername(author.getFirstName(), author.getLastName(), author.getName());
                }
                String authorName = NameUtils.getName(author.getFirstName(), author.getLastName(), author.getName());
                helper.setText(R.id.pager_author_tv, AllStoriesViewHelper.upperFirst(mContext.getString(R.string.last_viewed_user, authorName)));
            } else {
                helper.setGone(R.id.pager_owner_layout, false);
            }

            // Cleared so a recycled card does not keep an earlier RSS story's host.
            helper.setText(R.id.pager_domain_tv, "");
        }

        ImageView shareIv = helper.getView(R.id.pager_share_iv);
        shareIv.setOnClickListener(v -> openInThirdApp(item, v));
        helper.setText(R.id.pager_title_tv, item.getName());
        String description = item.getDescription();
        // With an empty or null description the description view is not set during this bind.
        if (!TextUtils.isEmpty(description)) {
            // strip every HTML tag except anchors
            description = Utility.convertStringToAndroid(Utility.htmlFilter(description, "(?!<(a|/a).*?>)<.*?>"));
            // HtmlSpanner turns the filtered HTML into styled text, and the remaining anchors
            // become URLSpans that the next steps cover with click handlers.
            helper.setText(R.id.pager_description_tv,
                    new HtmlSpanner().fromHtml(description)
            );

            final TextView tv = helper.getView(R.id.pager_description_tv);
            // The custom movement method lets the spans in this view receive taps.
            tv.setMovementMethod(CustomMovementMethod.getInstance());
            CharSequence text = tv.getText();
            // The text is copied and a ClickableSpan is laid over each URLSpan's exact start and
            // end. Tapping one starts an ACTION_VIEW intent for that link, letting the system pick
            // an app. The copy with the added spans replaces the shown text.
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable sp = (Spannable) text;
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                for (final URLSpan url : urls) {
                    style.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url.getURL()));
                            mContext.startActivity(intent);
                        }
                    }, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                helper.setText(R.id.pager_description_tv, style);
            }
        }
        // Channel text is set last, and only when the story has channel profiles.
        initChannels(helper, item);
    }

    private void onStoryItemClick(final StoryUIEntity item, View view) {
        // mContext must be an Activity for this cast; the story opens only from the callback given
        // to the permission utility.
        PermissionUtils.actionWithStoragePerm((Activity) mContext,
                () -> openStory(item)

        );

    }

    private void openStory(final StoryUIEntity item) {
        // Email templates are not opened; a tip says they are unsupported.
        if (item.isEmailTemplate()) {
            Utility.showTipsEmailTemplateNotSupport(mContext);
            return;
        }
        // Version-2 articles go to the online article page with view data built by
        // ArticleDataMapper; other stories open as documents.
        if (item.isArticleV2()) {
            NCArticleViewData data = ArticleDataMapper.toViewData(item);
            com.xiaojinzi.component.impl.service.ServiceManager.get(IRouterService.class).gotoNCArticleOnlinePage(data, mContext);
        } else {
            // mContext must be a BaseActivity here.
            GetDocDetailTask openDocTask = new OpenDocTask((BaseActivity) mContext);
            List<BelongChannelProfileListBean> channelProfiles = item.getBelongChannelProfileList();
            // Uses the first channel profile's id, so a non-article story without a channel
            // profile is not opened.
            if (channelProfiles == null || channelProfiles.isEmpty()) {
                return;
            }
            // The document id comes from the first channel profile, paired with the story's
            // version id and profile full path and tagged with the News Center search app type.
            DocumentInfo docInfo = new DocumentInfo(
                    channelProfiles.get(0).getId(),
                    item.getVersionId(),
                    item.getProfileFullPath(),
                    SearchAppType.NewsCenter
            );
            // All channel profiles are converted to entities in list order and set on the task
            // before it runs.
            openDocTask.setBelongChannels(StoryModelConverter.convertToProfileEntities(channelProfiles));
            // Runs the task through the instrumentation wrapper with the document info as its
            // argument.
            AsyncTaskInstrumentation.execute(openDocTask, docInfo);
        }

    }

    private void openInThirdApp(final StoryUIEntity item, View view) {
        AllStoriesViewHelper.openUrlWithThirdApp((Activity) mContext, item.getUniversalLink());
    }

    private DisplayImageOptions getAvatarOptions() {
        if (mAvatarOption == null) {
            mAvatarOption = AllStoriesViewHelper.createAvatarOption();
        }
        return mAvatarOption;
    }

    private DisplayImageOptions getThumbOptions() {
        // Thumbnails show the failure image for empty or failed loads and cache in memory and on
        // disk; unlike the list adapter's options, there is no loading placeholder or view reset.
        if (mThumbOption == null) {
            mThumbOption = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.mipmap.news_center_story_failed)
                    .showImageOnFail(R.mipmap.news_center_story_failed)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }

        return mThumbOption;
    }

    /**
     * Shows the first channel name plus a count of the rest: profiles named A, B and C give "A
     * +2", and a single profile gives just "A". A null or empty profile list returns without
     * touching the view.
     */
    private void initChannels(BaseViewHolder holder, StoryUIEntity item) {
        List<BelongChannelProfileListBean> profileBeans = item.getBelongChannelProfileList();
        if (profileBeans == null || profileBeans.size() <= 0) {
            return;
        }

        StringBuilder channels = new StringBuilder();
        channels.append(profileBeans.get(0).getName());
        if (profileBeans.size() > 1) {
            channels.append(" +");
            channels.append(profileBeans.size() - 1);
        }

        holder.setText(R.id.channels_tv, channels.toString());
    }

}

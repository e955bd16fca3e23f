/*
 * A landing-page blade that fetches a short list of stories from RepoNewsCenter and shows each one
 * as a row with a title, an HTML description with tappable links, a thumbnail and channel chips. A
 * tap on a row opens the story. init inflates the layout and, when the blade is disabled, hides it
 * and stops there. Otherwise it wires up the views, starts the first load, and subscribes to
 * channel add/remove and network events, all of which lead to reloadData. reloadData evicts the
 * cached thumbnails of the current stories before fetching again, so the images are downloaded
 * fresh. Story and link taps go through mContext, which only setAct4Permission assigns.
 */
package com.jalvovel.zenvovia.landingpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.domain.search.SearchAppType;
import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.imageservice.ImageService;
import com.zenvovia.common.logtrack.LogTrack;
import com.zenvovia.common.permission.PermissionCallback;
import com.zenvovia.common.permission.PermissionUtils;
import com.zenvovia.common.util.TimeUtils;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.CustomMovementMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.jalvovel.zenvovia.MainActivity;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.business.datamodel.ContentProfile;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.logtrack.LogType;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.imageservice.ImageSize;
import com.jalvovel.zenvovia.repository.newscenter.ApiDataChannelAggregationContent;
import com.jalvovel.zenvovia.repository.newscenter.EntityBelongChannelProfile;
import com.jalvovel.zenvovia.repository.newscenter.EntityChannelInfo;
import com.jalvovel.zenvovia.repository.newscenter.EntityStoryInfo;
import com.jalvovel.zenvovia.repository.newscenter.RepoNewsCenter;
import com.jalvovel.zenvovia.ui.OneLineTagLayout;
import com.jalvovel.zenvovia.widget.EllipsizeTextView;
import com.jalvovel.zenvovia.widget.contentoperation.TitleTruncationUseCase;
import com.jalvovel.zenvovia.widget.htmlspanner.HtmlSpanner;
import com.jalvovel.docshow.BaseActivity;
import com.jalvovel.docshow.article.NCArticleOnlineContentViewerActivity;
import com.jalvovel.docshow.article.NCArticleOnlineViewerActivity;
import com.jalvovel.docshow.article.NCArticleViewData;
import com.jalvovel.docshow.open.DocumentInfo;
import com.jalvovel.docshow.open.OpenDocTask;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NewsView extends FrameLayout implements IUCLPBladeView {
    /**
     * Caps how many rows refreshView builds and how many thumbnails clearNewsCache evicts, and is
     * passed to the repository request.
     */
    private final static int LANDING_PAGE_MAX_NEWS = 4;
    private LinearLayout newsLayout;
    private ImageLoader _imageLoader;
    private View loadingView;
    /**
     * Latest stories from the repository; it may hold more than LANDING_PAGE_MAX_NEWS entries, of
     * which only the first ones are shown. Null until the first successful load, and left
     * unchanged by a failed one.
     */
    private EntityStoryInfo[] newsList;
    private TextView seeAllTv;
    /**
     * Activity given through setAct4Permission; used for the storage-permission request, opening
     * links and launching viewers.
     */
    private Activity mContext;
    private View newsNoData;
    /**
     * Last document-open task started by a tap, kept so the next tap can cancel it if it is still
     * running.
     */
    private OpenDocTask openDocTask;
    private UserContext userContext;
    /**
     * LogTrack action id for the load in progress; non-null from logDataLoadStart until
     * logDataLoadEnd.
     */
    private String mDataLoadLogId;

    public NewsView(Context context) {
        super(context);
        init();
    }

    public NewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Evicts a story's small-medium thumbnail from the image loader's memory and disk caches so
     * its next display downloads it again. The URL is built with the same call as in initItemView,
     * so the cache keys match. Stories with an empty thumbnail blob id are skipped.
     */
    private void clearNewItemCache(EntityStoryInfo story) {
        if (TextUtils.isEmpty(story.getThumbnailBlobId())) {
            return;
        }

        String imageUrl = ImageService.call().imageUrl(story.getThumbnailRelativePathWithSignature(),
                ImageSize.SmallMedium);
        MemoryCacheUtils.removeFromCache(imageUrl, _imageLoader.getMemoryCache());
        DiskCacheUtils.removeFromCache(imageUrl, _imageLoader.getDiskCache());
    }

    /**
     * Only the rows refreshView displayed are evicted, that is the first min(length,
     * LANDING_PAGE_MAX_NEWS) stories; with ten stories, four are cleared.
     */
    private void clearNewsCache() {
        if (newsList == null) {
            return;
        }

        for (int i = 0; i < Math.min(newsList.length, LANDING_PAGE_MAX_NEWS); i++) {
            clearNewItemCache(newsList[i]);
        }
    }

    /**
     * Called on each network change event, so the see-all link follows connectivity.
     */
    private void controlSeeAll(boolean enable) {
        if (enable) {
            enableSeeAll();
        } else {
            disableSeeAll();
        }
    }

    private void disableSeeAll() {
        seeAllTv.setEnabled(false);
        // The link is also greyed out, because changing the enabled state alone does not restyle
        // its text here.
        int disableColor = getContext().getResources().getColor(R.color.list_item_light_black);
        seeAllTv.setTextColor(disableColor);
    }

    private void enableSeeAll() {
        seeAllTv.setEnabled(true);
        int enableColor = getContext().getResources().getColor(R.color.blade_option_text);
        seeAllTv.setTextColor(enableColor);
    }

    /**
     * Shows the blade with its spinner and requests the first LANDING_PAGE_MAX_NEWS stories. Work
     * runs on Schedulers.io() and results come back on the main thread, because the callbacks touch
     * views.
     */
    private void getNews() {
        // Started before the request so the tracked action covers the whole load; onNext or
        // onError ends it.
        logDataLoadStart();
        setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        RepoNewsCenter repoNesCenter = new RepoNewsCenter(userContext.getCredential());
        // Whether the service is reachable right now is what gets passed as the repository's
        // offline flag.
        boolean ifEnableOffline = SeismicServiceMonitor.isServiceAvailable();
        repoNesCenter
                .GetLandingPageNews(userContext.getCredential().getTenant(), null, 0, LANDING_PAGE_MAX_NEWS, "asc",
                        ifEnableOffline).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                new io.reactivex.Observer<ApiDataChannelAggregationContent>() {

                    @Override
                    public void onError(Throwable e) {
                        // A failed load hides the whole blade instead of showing an error state;
                        // the previous newsList is kept.
                        SMLog.remoteLogger().logError("NewsView loading failed", e);
                        logDataLoadEnd();
                        setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        // Also hides the spinner when the stream completes without emitting
                        // anything.
                        loadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(final ApiDataChannelAggregationContent story) {
                        logDataLoadEnd();
                        loadingView.setVisibility(View.GONE);
                        // A null payload is handled like no data: the blade is hidden and see-all
                        // is disabled.
                        if (story == null) {
                            disableSeeAll();
                            setVisibility(View.GONE);
                            return;
                        }
                        // See-all is enabled after every successful load, whatever the current
                        // network state.
                        enableSeeAll();
                        setVisibility(View.VISIBLE);
                        // refreshView hides the blade again if this list is null or empty.
                        newsList = story.getContentList();
                        refreshView();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Both constructors end here. The layout is inflated before the enabled check. When the blade
     * is disabled, no views are looked up and no listeners are set, so seeAllTv, loadingView and
     * newsLayout stay null.
     */
    private void init() {
        userContext = SeismicApp.instance().getUserContext();
        _imageLoader = ImageLoader.getInstance();
        LayoutInflater.from(getContext()).inflate(R.layout.uclp_news, this, true);
        if (!isBladeEnabled()) {
            setVisibility(View.GONE);
            return;
        }
        newsNoData = findViewById(R.id.news_no_data_view);
        seeAllTv = (TextView)findViewById(R.id.see_all_news);
        seeAllTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((MainActivity)getContext()).gotoNewsCenter();
            }
        });
        ProgressBar loading = (ProgressBar)findViewById(R.id.pb_loading);
        // Tints the spinner's current drawable with the app's custom color using MULTIPLY
        // blending.
        loading.getIndeterminateDrawable().getCurrent()
                .setColorFilter(Utility.getCustomColor(), PorterDuff.Mode.MULTIPLY);
        newsLayout = (LinearLayout)findViewById(R.id.news_layout);
        loadingView = findViewById(R.id.loading_view);

        // Starts disabled; onNext enables it once stories arrive.
        disableSeeAll();
        getNews();

        // Channel and network observers are registered only for a LifecycleOwner context, so they
        // end with that lifecycle.
        if (getContext() instanceof LifecycleOwner) {
            LifecycleOwner lifecycleOwner = (LifecycleOwner) getContext();
            userContext.getNewsCenter().channelAddedEvent().observe(lifecycleOwner, new Observer<EntityChannelInfo>() {
                @Override
                public void onChanged(EntityChannelInfo channelInfo) {
                    // Any channel addition, like any removal below, triggers a full reload with
                    // cache eviction.
                    reloadData();
                }
            });
            userContext.getNewsCenter().channelRemovedEvent().observe(lifecycleOwner, new Observer<EntityChannelInfo>() {
                @Override
                public void onChanged(EntityChannelInfo channelInfo) {
                    reloadData();
                }
            });
            SeismicServiceMonitor.networkChangedEvent().observe(lifecycleOwner, enable -> controlSeeAll(enable));
        }
        // Adds a second observer of the same network event: each change updates see-all above and,
        // when the network is good, also reloads the data.
        syncNetObserver();
    }

    /**
     * Binds one story to a newly inflated row: title, filtered HTML description with link spans,
     * thumbnail, channel chips and the tap handler.
     */
    private void initItemView(final View item, final EntityStoryInfo story) {
        final EllipsizeTextView name = item.findViewById(R.id.new_name);
        final TextView des = item.findViewById(R.id.new_des);
        final ImageView iconImageView = item.findViewById(R.id.new_icon);
        final OneLineTagLayout layout = item.findViewById(R.id.channel_layout);

        // Sets up title truncation on the name view before the title text is set.
        final TitleTruncationUseCase titleTruncationUseCase = new TitleTruncationUseCase();
        titleTruncationUseCase.invoke(name, getContext());
        name.setText(story.getName());
        // The description is trimmed without a null check, so every story needs a non-null
        // description.
        String html = story.getDescription().trim();
        if (!TextUtils.isEmpty(html)) {
            // The pattern matches every tag except ones that start with <a or </a, so anchor tags
            // are the ones left for the link handling below.
            html = Utility.htmlFilter(html, "(?!<(a|/a).*?>)<.*?>");
            html = Utility.convertStringToAndroid(html);
            des.setText(new HtmlSpanner().fromHtml(html));
            des.setMovementMethod(CustomMovementMethod.getInstance());

            // Each URLSpan in the rendered HTML gets a ClickableSpan over the same range in a copy
            // of the text. That span opens the URL with ACTION_VIEW through mContext.
            final CharSequence cs = des.getText();
            if (cs instanceof Spannable) {
                final int end = cs.length();
                final Spannable sp = (Spannable) cs;
                final URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                final SpannableStringBuilder style = new SpannableStringBuilder(cs);
                for (final URLSpan url : urls) {
                    style.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url.getURL()));
                            // mContext is null unless setAct4Permission was called first.
                            mContext.startActivity(intent);
                        }
                    }, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                des.setText(style);
            }
        }
        // Clears the previous drawable first so no old image shows while the loader fetches the
        // new one.
        iconImageView.setImageDrawable(null);
        iconImageView.setScaleType(ImageView.ScaleType.CENTER);
        // The URL is kept in the tag and read back for display. It is the same URL
        // clearNewItemCache evicts.
        iconImageView.setTag(ImageService.call().imageUrl(story.getThumbnailRelativePathWithSignature(),
                ImageSize.SmallMedium));
        _imageLoader.displayImage(iconImageView.getTag().toString(), iconImageView,
                Utility.getLoaderOptionsForStory(
                        getResources().getDimensionPixelOffset(R.dimen.landing_page_news_icon_width),
                        getResources().getDimensionPixelOffset(R.dimen.landing_page_news_icon_height)));

        layout.setFixedColor(Utility.getCustomColor());
        layout.removeAllViews();
        final List<View> chipViewList = new ArrayList<>();
        final EntityBelongChannelProfile[] allContentBelongs = story.getBelongChannelProfileList();
        // The channel list is iterated without a null check; an empty array produces no chips.
        for (EntityBelongChannelProfile contentBelong : allContentBelongs) {
            final View chipItem = LayoutInflater.from(getContext()).inflate(R.layout.uclp_channel_item, layout, false);
            TextView textView = chipItem.findViewById(R.id.item_coverstory_channel_name);
            // Channel names are upper-cased with the default locale.
            textView.setText(contentBelong.getName().toUpperCase());
            // Background tint lists need API 21, so older devices keep the layout's default chip
            // background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int[] colors = {Utility.getCustomColor()};
                int[][] states = {{}};
                textView.setBackgroundTintList(new ColorStateList(states, colors));
            }
            chipViewList.add(chipItem);
        }

        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openDocNode(story);
            }
        });

        layout.addViewsIntoLayout(chipViewList);
    }

    /**
     * Ends the tracked action only once and clears the id, so a later call, such as onNext after
     * onError, does nothing.
     */
    private void logDataLoadEnd() {
        if (mDataLoadLogId != null) {
            LogTrack.instance().onActionEnd(mDataLoadLogId, null, null);
            mDataLoadLogId = null;
        }
    }

    /**
     * A new id is created only when no load is being tracked. If a reload starts before the
     * previous load ended, the open id is passed to the other onActionStart overload instead.
     */
    private void logDataLoadStart() {
        if (mDataLoadLogId == null) {
            mDataLoadLogId = LogTrack.instance().onActionStart("performance",
                    "NewsCenter_CoverStories Load", LogType.UserAction, null, null);
        } else {
            LogTrack.instance().onActionStart("performance", mDataLoadLogId,
                    "NewsCenter_CoverStories Load", LogType.UserAction, null, null);
        }
    }

    private void observerNetwork(boolean isNetGood) {
        if (isNetGood) {
            reloadData();
        }
    }

    /**
     * Runs only after storage permission is granted through mContext. A still-running open task is
     * cancelled without interrupting it. Email templates are refused with a tip. ArticleV2 stories
     * go to one of two article viewers chosen by a feature flag. Every other story opens through a
     * new OpenDocTask.
     */
    private void openDocNode(final EntityStoryInfo story) {
        PermissionUtils.actionWithStoragePerm(mContext, new PermissionCallback() {

            @Override
            public void granted() {
                if (openDocTask != null && !openDocTask.isCancelled()) {
                    openDocTask.cancel(false);
                }
                if (story.isEmailTemplate()) {
                    Utility.showTipsEmailTemplateNotSupport(mContext);
                    return;
                }
                // blockingFirst waits for the flag on the calling thread. With the flag on, the
                // version creation date is shown; otherwise the publish time.
                String dateCreated = FeatureFlagManager.get().enableVersionCreated(false).blockingFirst() == true
                        ? TimeUtils.formatPublish(story.getVersionDateCreated())
                        : TimeUtils.formatPublish(story.getPublishTime());

                if (story.isArticleV2()) {
                    NCArticleViewData data = new NCArticleViewData(story.getProfileFullPath(),
                            story.getDocumentId(),
                            story.getVersionId(),
                            story.getBelongChannelProfileList(),
                            dateCreated,
                            story.getName(),
                            story.getDescription(),
                            story.getUniversalLink());

                    // Chooses between the two article viewer activities, which receive the same
                    // view data.
                    if (FeatureFlagManager.get().ArticleDescriptionReviewsEnabled().blockingFirst() == true) {
                        NCArticleOnlineContentViewerActivity.Companion.gotoPage(mContext, data);
                    } else {
                        NCArticleOnlineViewerActivity.Companion.gotoPage(mContext, data);
                    }
                } else {
                    // Requires the host context to be a BaseActivity.
                    openDocTask = new OpenDocTask((BaseActivity)getContext());
                    openDocTask.setBelongChannels(story.getBelongChannelProfileList());
                    openDocTask.execute(new DocumentInfo(story.getChannelProfileVersionId(),
                            story.getVersionId(), story.getProfileFullPath(), SearchAppType.LandingPageNewsCenter));
                }
            }

        });
    }

    /**
     * Rebuilds every row: old rows are removed, then up to LANDING_PAGE_MAX_NEWS rows are
     * inflated, so 2 stories give 2 rows and 7 give 4. A null or empty list hides the blade and
     * leaves the old rows in place.
     */
    private void refreshView() {
        if (newsList == null || newsList.length == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        newsLayout.removeAllViews();

        for (int i = 0; i < Math.min(newsList.length, LANDING_PAGE_MAX_NEWS); i++) {
            final View item = LayoutInflater.from(getContext()).inflate(R.layout.uclp_new_item, newsLayout, false);
            initItemView(item, newsList[i]);
            newsLayout.addView(item);
        }
    }

    private void syncNetObserver() {
        // Casts without checking, so init throws ClassCastException unless the host is a
        // FragmentActivity.
        FragmentActivity activity = (FragmentActivity) getContext();
        SeismicServiceMonitor.networkChangedEvent().observe(activity, isNetGood -> observerNetwork(isNetGood));
    }

    @Override
    public boolean isBladeEnabled() {
        // Read on each call, so the enabled state can differ between init and later reloads.
        return userContext.getNewsCenter().isNewsCenterShow();
    }

    @Override
    public void onProfileChanged(ContentProfile profile) {
        // Ignores profile changes while the news center is hidden.
        if (!isBladeEnabled()) {
            return;
        }
        reloadData();
    }

    @Override
    public void reloadData() {
        if (!isBladeEnabled()) {
            return;
        }
        clearNewsCache();
        getNews();
    }

    /***
     * must Invoke this option when create NewsView
     */
    public void setAct4Permission(Activity act) {
        // Rejects null, since later taps call methods on mContext.
        if (act == null) {
            throw new IllegalArgumentException();
        }
        mContext = act;
    }

    /**
     * Does nothing; the observers from init are tied to the lifecycle owner rather than to
     * broadcast receivers.
     */
    public void unregisterBroadCastReceiver() {
    }
}

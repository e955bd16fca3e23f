/*
 * Shows an article document in an Android activity: a render fragment displays the content, and
 * overlay buttons open a sliding details/reviews panel, add or remove the document from favorites,
 * and save it for offline use. onCreate reads the document from the intent extras, then registers
 * receivers, binds views, adds the render fragment and wires listeners, in that order. Favorite
 * state arrives later from a repository call that also fills detailInfo. Download progress and
 * status arrive as broadcasts handled by docReceiver. The calculate flag and delayed handler posts
 * rebuild the panel after orientation or focus changes.
 */
package com.jalvovel.zenvovia.domain.docshow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.zenvovia.common.CommonActions;
import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.keyboard.SoftKeyBoardListener;
import com.zenvovia.common.model.DataMapper;
import com.zenvovia.common.model.DocShowModelUtils;
import com.zenvovia.common.model.DocShowViewData;
import com.zenvovia.common.permission.PermissionUtils;
import com.zenvovia.common.podcasting.service.AudioPlayer;
import com.zenvovia.common.util.DocumentUtil;
import com.zenvovia.common.util.KeyBoardUtils;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.expandable.ExpandDescriptionView;
import com.zenvovia.common.view.tab.adapter.TabFragmentAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.business.LocalFileStore;
import com.jalvovel.zenvovia.business.datamodel.DownloadOperation;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadingQueue;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadingStatus;
import com.jalvovel.zenvovia.business.docdownload.DownloadDocInfo;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.deliver.edit.EntityDeliveryOptionView;
import com.jalvovel.zenvovia.foundation.Runnable1;
import com.jalvovel.zenvovia.foundation.util.BitmapUtils;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.DiskSpaceChecker;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.DownloadRecordDBBean;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.repository.zenvovia.RepoZenvoVia;
import com.jalvovel.zenvovia.repository.zenvovia.content.RequestFavorite;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDocDetailInfo;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityFavorites;
import com.jalvovel.zenvovia.repository.newscenter.RepoNewsCenter;
import com.jalvovel.zenvovia.widget.EllipsizeTextView;
import com.jalvovel.zenvovia.widget.StatusBarLifeCycleObserver;
import com.jalvovel.zenvovia.widget.progress.CircularProgressBar;
import com.jalvovel.zenvovia.widget.scroll.ScrollContentLayout;
import com.jalvovel.zenvovia.widget.tab.layout.CustomerTabLayout;
import com.jalvovel.docshow.BaseActivity;
import com.jalvovel.docshow.BaseViewerFragment;
import com.jalvovel.docshow.DocRenderFragment;
import com.jalvovel.docshow.api.DocShowContext;
import com.jalvovel.docshow.article.feature.FragmentArticleReviews;
import com.jalvovel.docshow.article.feature.FragmentArticleViewInfo;
import com.jalvovel.offline.DocOfflineManager;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Instrumented
public class ArticleContentViewerActivity extends BaseActivity implements View.OnClickListener, BaseViewerFragment.FullScreenCallBack, DocRenderFragment.DocRenderHostActivity {
    /**
     * Radius passed to BitmapUtils.blur whenever the grey circle resource is decoded for an
     * inactive button background or for the close button.
     */
    private static final int BLUR_RADIUS = 8;
    private UserContext mUserContext;
    private DocShowViewData docNode;
    private EntityDocDetailInfo detailInfo;
    /**
     * Filled only as a side effect of currentDocumentWasOffline from the stored download record;
     * removeOffline uses both ids to delete local document files.
     */
    private String docId, docShowId;
    private View rootLayout, referencePoint, referencePointTop;
    private FrameLayout articleHeadContent;
    private CardView articleInformationContentShadow, articleFavoriteContentShadow, articleOfflineContentShadow;
    private ImageView articleInformationContent, articleFavoriteContent, articleOfflineContent,
            articleInformationIcon, articleFavoriteIcon, articleOfflineIcon, articleFormatIcon, closeDocViewer, closeDcViewer;
    public ScrollContentLayout articleScrollContent;
    private LinearLayout articleScrollHeader;
    private CustomerTabLayout articleTabLayout;
    private EllipsizeTextView articleFileName;
    private ExpandDescriptionView articleDescription;
    private ViewPager articleViewPager;
    private FragmentArticleViewInfo articleViewInfo;
    private FragmentArticleReviews articleReviews;
    private CircularProgressBar articleOfflineProgress;
    private boolean editOption = false;
    /**
     * A dp value that isFullScreen converts to pixels before passing it to translateDeliveryY.
     */
    public static final int TRANS_Y_OFFSET = 200;
    public int TEMP_MINI_OFFSET = 0;
    /**
     * Pixel distance between referencePointTop and referencePoint. syncView seeds it from
     * SeismicApp's exit offset and calculateBottomBar replaces it; it becomes the panel's exit
     * offset and minDistance.
     */
    public int MINI_OFFSET = 0;
    /**
     * screenHeight and distance are set by calculator; distance is half the screen height, and
     * minDistance copies MINI_OFFSET at that moment.
     */
    private int screenHeight = 0;
    private int scrollDistance = 0;
    private int distance = 0;
    private int minDistance = 0;
    /**
     * Header height in pixels, 48dp plus the status bar; used as the panel's minimum offset, the
     * header slide distance and the toast offset.
     */
    private int viewHeight;
    private boolean isFavorite = false;
    private final ArrayList<EntityDeliveryOptionView> optionViews = new ArrayList<>();
    private final ArrayList<DeliveryOption> optionMenus = new ArrayList<>();
    private final static int DELAY_TIME = 1000;
    private final static int NORMAL_DELAY_TIME = 500;
    /**
     * Set when the info button forces portrait from landscape; syncDcContentState then opens the
     * panel instead of exiting it, and unlockOrientation clears it.
     */
    private boolean landscapeToPortrait = false;
    /**
     * One-shot request to recompute the bottom bar; onCreate and onConfigurationChanged set it,
     * and showContentToolBar consumes it on the next visible call.
     */
    private boolean calculate = false;
    /**
     * Chooses between removeOffline and takeOffline when the offline button is tapped; set by
     * syncOfflineStatus, the completion animation and removeOffline.
     */
    private boolean wasOffline = false;
    /**
     * Last progress reported by the panel; the keyboard and tab listeners act only when it equals
     * exactly 1.
     */
    private float progress;
    /**
     * Guards onDestroy so docReceiver is unregistered only after syncReceiver has registered it.
     */
    private boolean docReceiverRegistered = false;
    private final static String TAG = "ArticleContentViewerActivity";
    /**
     * Keeps both tab fragments in step with the sliding panel and swaps the info button's look
     * when a slide ends.
     */
    ScrollContentLayout.OnScrollChangedListener scrollChangedListener = new ScrollContentLayout.OnScrollChangedListener() {
        @Override
        public void onScrollProgressChanged(float currentProgress) {
            progress = currentProgress;
            // Negative progress values are ignored, so the fragments keep their last position.
            if (progress >= 0) {
                //transY 展开：上移深度 收展：逐渐归0
                int transY = (int) (viewHeight * (1 - progress));
                scrollDistance = (int) (screenHeight * 0.5 * currentProgress);
                if (null != articleViewInfo) {
                    articleViewInfo.changeViewLocation(scrollDistance, transY);
                }
                if (null != articleReviews) {
                    articleReviews.changeViewLocation(scrollDistance, transY);
                }
            }
        }

        @Override
        public void onScrollFinished(ScrollContentLayout.Status currentStatus) {
            // EXIT shows the normal icon on a blurred grey circle; OPENED and CLOSED both show the
            // pressed icon on a white circle.
            if (currentStatus.equals(ScrollContentLayout.Status.EXIT)) {
                articleIconStatus(articleInformationIcon, R.mipmap.dc_information_normal, articleInformationContent, R.mipmap.dc_gary_circle);
            }
            if (currentStatus.equals(ScrollContentLayout.Status.OPENED)) {
                articleIconStatus(articleInformationIcon, R.mipmap.dc_information_presed, articleInformationContent, R.mipmap.dc_white_circle);
            }
            if (currentStatus.equals(ScrollContentLayout.Status.CLOSED)) {
                articleIconStatus(articleInformationIcon, R.mipmap.dc_information_presed, articleInformationContent, R.mipmap.dc_white_circle);
            }
        }

        @Override
        public void onChildScroll(int scrollY) {

        }
    };

    /**
     * Sets the icon, then the background; only the grey circle resource is decoded and blurred,
     * and any other background resource is set directly.
     */
    private void articleIconStatus(ImageView icon, int iconResource, ImageView bg, int bgResource) {
        icon.setImageResource(iconResource);
        if (bgResource == R.mipmap.dc_gary_circle) {
            Bitmap bitmap = BitmapFactoryInstrumentation.decodeResource(getResources(), bgResource);
            Bitmap blurResource = BitmapUtils.blur(bitmap, BLUR_RADIUS);
            bg.setImageBitmap(blurResource);
        } else {
            bg.setImageResource(bgResource);
        }
    }

    /**
     * Hands the converted download info to DocOfflineManager, then starts the progress ring
     * animation, shows the in-progress background and a start toast. Completion is reported later
     * through docReceiver.
     */
    private void beginDownload(DocShowViewData docShowViewData) {
        DownloadDocInfo info = DocShowModelUtils.toDownloadInfo(docShowViewData);
        DocOfflineManager.instance().takeOffline(info, mUserContext);
        offlineStartAnimator();
        articleIconStatus(articleOfflineIcon, R.mipmap.dc_offline, articleOfflineContent, R.mipmap.ing_bg_icon);
        UIViewUtils.showDcToast(this, getString(R.string.start_offline_option_tip), viewHeight);
    }

    private void disableFavoriteButton() throws Exception {
        articleFavoriteContent.setEnabled(false);
    }

    /**
     * Does nothing until syncView has bound both reference views. Example: referencePoint at
     * window y 1800 and referencePointTop at y 200 give MINI_OFFSET 1600, after which
     * showBottomBar may rebuild the panel.
     */
    private void calculateBottomBar() {
        if (referencePoint == null || referencePointTop == null) {
            return;
        }
        int[] location = new int[2];
        int[] locationTop = new int[2];
        referencePoint.getLocationInWindow(location);
        referencePointTop.getLocationInWindow(locationTop);
        MINI_OFFSET = location[1] - locationTop[1];
        showBottomBar();
    }

    /**
     * Must run before the panel offsets are applied, since minDistance copies whatever MINI_OFFSET
     * holds at that moment.
     */
    private void calculator() {
        screenHeight = ScreenUtil.getScreenHeight(this);
        distance = (int) (screenHeight * 0.5);
        minDistance = MINI_OFFSET;
    }

    private void calculatorViewHeight() {
        // Example: 48dp at density 3 is 144 px; with a 72 px status bar, viewHeight is 216.
        viewHeight = ScreenUtil.dip2px(this, 48) + ImmersionBar.getStatusBarHeight(this);
    }

    /**
     * Gives the render fragment first refusal on back presses; returns false when no render
     * fragment has been added.
     */
    private boolean callNestedFragmentBackPress() {
        if (this.renderFragment != null) {
            return this.renderFragment.onBackPressed();
        }
        return false;
    }

    /**
     * Removes the document from favorites on the non-news-center path. The button is disabled for
     * the request and re-enabled by onError or onComplete. On this path isFavorite only becomes
     * true after detailInfo has been stored, so its path and content id are available.
     */
    @SuppressLint("AutoDispose")
    private void deleteFavorites() {
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            UIViewUtils.showDcToast(this, getString(R.string.detail_remove_favorites_forbidden_message), viewHeight);
            return;
        }
        articleFavoriteContent.setEnabled(false);
        RepoZenvoVia repoZenvoVia = new RepoZenvoVia(mUserContext.getCredential());
        repoZenvoVia.deleteFavorites(mUserContext.getZenvoVia().getCurrentProfileVersionId(),
                detailInfo.getDeprecated_ZenvoViaFullPath(), detailInfo.getContentId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean t) {
                        // A false result leaves the favorite look unchanged and shows no toast.
                        if (!t) {
                            return;
                        }
                        UIViewUtils.showDcToast(ArticleContentViewerActivity.this, getString(R.string.un_favorite_success), viewHeight);
                        unFavoriteStatus();
                    }

                    @Override
                    public void onError(Throwable e) {
                        articleFavoriteContent.setEnabled(true);
                        Utility.showToastForKnownError(e, true);
                    }

                    @Override
                    public void onComplete() {
                        articleFavoriteContent.setEnabled(true);
                    }
                });
    }

    private void enableFavoriteButton() throws Exception {
        articleFavoriteContent.setEnabled(true);
    }

    /**
     * Clears FLAG_FULLSCREEN in the window attributes, then clears FLAG_LAYOUT_NO_LIMITS so the
     * layout respects the system bars again.
     */
    private void exitFullScreen() {
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setAttributes(params);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Favorites a news center document under the first channel it belongs to. Any emitted result
     * is mapped to TRUE so onFavoriteSuccess always applies the favorite state. AutoDispose ends
     * the subscription with the activity lifecycle, and doFinally re-enables the button after
     * success, error or disposal.
     */
    private void favorite4NewsCenter() {
        RepoNewsCenter repoNewsCenter = new RepoNewsCenter(mUserContext.getCredential());
        repoNewsCenter.favorite(docNode.getBelongChannels()[0].getChannelProfileId(), docNode.getBelongChannels()[0].getChannelProfilePublishedVersionId(), docNode.getDocumentId(), docNode.getVersionId())
                .map(f -> Boolean.TRUE)
                .doOnDispose(() -> disableFavoriteButton())
                .doFinally(() -> enableFavoriteButton())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(this::onFavoriteSuccess, throwable -> {
            throwable.printStackTrace();
            Utility.showToastForKnownError(throwable, true);
        });
    }

    /**
     * Marks the document as favorited: filled icon, white background and selected state. The next
     * tap then takes the remove branch.
     */
    private void favoriteStatus() {
        isFavorite = true;
        articleFavoriteIcon.setImageResource(R.mipmap.favorite_icon);
        articleFavoriteContent.setImageResource(R.mipmap.dc_white_circle);
        articleFavoriteContent.setSelected(true);
    }

    private void hideSoftKeyboard() {
        View focus = this.getCurrentFocus();
        if (focus != null) {
            ScreenUtil.hideKeyboard(focus);
        }
    }

    /**
     * Its Boolean argument is ignored, because favorite4NewsCenter maps every result to TRUE.
     */
    private void onFavoriteSuccess(Boolean b) throws Exception {
        UIViewUtils.showDcToast(getActivity(), getString(R.string.favorite_success), viewHeight);
        favoriteStatus();
    }

    /**
     * Posted five seconds after a forced switch to portrait; it hands orientation back to the
     * sensor and clears the forced-portrait flag.
     */
    private void unlockOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        landscapeToPortrait = false;
    }

    private boolean isNotFromNewsCenter() {
        return docNode.getProductType() != SeismicProductType.NewsCenter && docNode.getProductType() != SeismicProductType.LandingPageNewsCenter;
    }

    /**
     * showToolBar is posted after configuration changes, and applyToolBarVisibility after focus
     * changes. Both only reach showContentToolBar.
     */
    private void showToolBar() {
        showContentToolBar(true);
    }

    private void applyToolBarVisibility(boolean visible) {
        showContentToolBar(visible);
    }

    /**
     * Called after a PDF or zip render finishes; closes the activity when no document was read
     * from the intent.
     */
    private void needFinish4JumpWSUrl() {
        if (docNode == null) {
            this.finish();
            return;
        }
    }

    private void closeScrollContent() {
        articleScrollContent.setToClosed();
    }

    /**
     * Pulses the progress ring three times, then shrinks it to zero over two seconds. When it
     * ends, the button becomes clickable again, shows the offlined icon, wasOffline becomes true
     * and a completion toast appears.
     */
    private void offlineCompleteAnimator() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(articleOfflineProgress, "scaleX", 1f, 1.1f, 1f, 1.1f, 1f, 1.1f, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(articleOfflineProgress, "scaleY", 1f, 1.1f, 1f, 1.1f, 1f, 1.1f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.setDuration(2000L);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                articleOfflineContent.setClickable(true);
                articleIconStatus(articleOfflineIcon, R.mipmap.offlined_icon, articleOfflineContent, R.mipmap.dc_white_circle);
                wasOffline = true;
                UIViewUtils.showDcToast(ArticleContentViewerActivity.this, getString(R.string.end_offline_option_tip), viewHeight);
            }
        });
    }

    /**
     * Resets the ring to zero progress and grows it from scale 0 to 1 in 200 ms. Later progress
     * broadcasts fill it.
     */
    private void offlineStartAnimator() {
        articleOfflineProgress.setVisibility(View.VISIBLE);
        articleOfflineProgress.setProgress(0);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(articleOfflineProgress, "scaleX", 0f, 0.25f, 0.5f, 0.75f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(articleOfflineProgress, "scaleY", 0f, 0.25f, 0.5f, 0.75f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.setDuration(200);
        animatorSet.start();
    }

    /**
     * Adds the render fragment under a tag rather than to a container. commitNow attaches it at
     * once, so renderFragment is live for back-press delegation before onCreate continues.
     */
    private void openRenderFragment() {
        renderFragment = DocRenderFragment.newInstance();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(renderFragment, "DocRenderFragment");
        fragmentTransaction.commitNow();
    }

    /**
     * Adds the document to favorites on the non-news-center path. The request body is
     * RequestFavorite serialized with Gson, and the button is disabled until onError or onComplete
     * re-enables it.
     */
    @SuppressLint("AutoDispose")
    private void optionFavorites(RequestFavorite requestFavorite) {
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            UIViewUtils.showDcToast(this, getString(R.string.detail_add_favorites_forbidden_message), viewHeight);
            return;
        }
        articleFavoriteContent.setEnabled(false);
        Type type = new TypeToken<RequestFavorite>() {
        }.getType();
        String postBody = GsonInstrumentation.toJson(new Gson(), requestFavorite, type);
        RepoZenvoVia repoZenvoVia = new RepoZenvoVia(mUserContext.getCredential());
        repoZenvoVia.optionFavorites(mUserContext.getZenvoVia().getCurrentProfileVersionId(),
                detailInfo.getDeprecated_ZenvoViaFullPath(), detailInfo.getContentId(), postBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EntityFavorites>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(EntityFavorites entityFavorites) {
                        // A null response keeps the unfavorited look and shows no toast.
                        if (entityFavorites == null) {
                            return;
                        }
                        UIViewUtils.showDcToast(ArticleContentViewerActivity.this, getString(R.string.favorite_success), viewHeight);
                        favoriteStatus();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        articleFavoriteContent.setEnabled(true);
                        Utility.showToastForKnownError(e, true);
                    }

                    @Override
                    public void onComplete() {
                        articleFavoriteContent.setEnabled(true);
                    }
                });
    }

    /**
     * Makes the button unclickable before starting, so repeated taps cannot queue a second
     * download.
     */
    private void startDownload() {
        articleOfflineContent.setClickable(false);
        beginDownload(docNode);
    }

    /**
     * Undoes an offline save. The record lookup runs first so docId and docShowId are loaded
     * before the record is deleted. The shared files are deleted only when this user has no other
     * record for docShowId. docReceiver makes the button clickable again on an ALLOW_DOWNLOAD or
     * FAILED status for this version.
     */
    private void removeOffline() {
        articleOfflineContent.setClickable(false);
        currentDocumentWasOffline(docNode.getVersionId());
        DownloadOperation.deleteDownloadRecorder(docNode.getVersionId(), mUserContext.getUserId());
        if (!DownloadOperation.hasRecordDownloadDoc(docShowId, mUserContext.getUserId())) {
            LocalFileStore localFileStore = LocalFileStore.sharedInstance();
            localFileStore.deleteDocumentFile(docId);
            localFileStore.deleteDocumentFile(docShowId);
        }
        DocDownloadingQueue.notifyDocRemoveOffline(docNode.getVersionId());
        articleIconStatus(articleOfflineIcon, R.mipmap.dc_offline, articleOfflineContent, R.mipmap.dc_gary_circle);
        wasOffline = false;
    }

    /**
     * Hides and resets the panel when orientation changes; the delayed showToolBar later lets the
     * bottom bar be recomputed.
     */
    private void screenOrientationChange() {
        unVisibleDcBar();
    }

    /**
     * Rebuilds the tab fragments only when ScreenUtil.JudgingHorizontalOrVerticalScreen returns
     * true. Each call creates new fragment instances and a new pager adapter.
     */
    private void showBottomBar() {
        if (ScreenUtil.JudgingHorizontalOrVerticalScreen(this)) {
            syncFragments();
        }
    }

    /**
     * Recomputes the bottom bar only when called with true while a recompute is pending; clearing
     * calculate makes later focus changes skip the work until the next configuration change.
     */
    private void showContentToolBar(boolean after) {
        if (after && calculate) {
            calculateBottomBar();
            calculate = false;
        }
    }

    /**
     * Links the pager and tab layout in both directions, then sets tab titles by index, skipping
     * any index with no tab. The tab count is taken from titleRes.length.
     */
    private void syncArticleViewScrollContent(List<Fragment> fragmentList, int[] titleRes) {
        closeDcViewer.setOnClickListener(this);

        articleViewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), fragmentList));
        articleTabLayout.setupWithViewPager(articleViewPager);
        articleTabLayout.setOnTabSelectedListener(onTabSelectedListener(articleViewPager));
        articleViewPager.addOnPageChangeListener(new CustomerTabLayout.TabLayoutOnPageChangeListener(articleTabLayout));
        for (int i = 0; i < titleRes.length; ++i) {
            CustomerTabLayout.Tab tab = articleTabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            tab.setText(titleRes[i]);
        }
        articleTabLayout.setCustomerTabDisplayNum(titleRes.length);
        articleTabLayout.setSelectedTabIndicatorColor(SMTheme.sharedInstance().getCustomColor());
        articleTabLayout.setTabGravity(CustomerTabLayout.GRAVITY_CENTER);
        articleTabLayout.setTabMode(CustomerTabLayout.MODE_FIXED);

        // Offsets are applied after the pager is set up. The reviews callback is installed next,
        // so the reviews page can close the panel.
        syncDcContentState();
        if (articleReviews != null) {
            // collapse the scroll content when the reviews page asks for it
            articleReviews.setReviewInterface(() -> closeScrollContent());
        }
        // Makes the panel's background drawable fully transparent, matching the transparent color
        // set in syncDcContentState.
        articleScrollContent.getBackground().setAlpha(0);
    }

    /**
     * The panel spans from viewHeight at minimum to half the screen at maximum, and exits at
     * MINI_OFFSET. For example, a 2000 px screen gives a maximum offset of 1000.
     */
    private void syncDcContentState() {
        calculator();
        if (articleScrollContent == null) {
            return;
        }
        articleScrollContent.setMinOffset(viewHeight);
        articleScrollContent.setMaxOffset((int) (ScreenUtil.getScreenHeight(this) * 0.5));

        articleScrollContent.setExitOffset(MINI_OFFSET);
        articleScrollContent.setIsSupportExit(true);

        articleScrollContent.setVisibility(View.VISIBLE);
        articleScrollContent.setBackgroundColor(Color.parseColor("#00000000"));
        articleScrollContent.setOnScrollChangedListener(scrollChangedListener);
        articleScrollContent.setAllowHorizontalScroll(true);
        // After a forced switch to portrait, the panel opens at once; otherwise it starts in the
        // exit state.
        if (landscapeToPortrait) {
            articleScrollContent.setToOpen();
        } else {
            articleScrollContent.setToExit();
        }
    }

    /**
     * The header's touch listener returns true, consuming every touch so none pass through to the
     * views beneath it.
     */
    private void syncEvent() {
        closeDocViewer.setOnClickListener(this);
        closeDcViewer.setOnClickListener(this);
        articleScrollHeader.setOnTouchListener((v, event) -> true);
        articleInformationContent.setOnClickListener(this);
        articleFavoriteContent.setOnClickListener(this);
        articleOfflineContent.setOnClickListener(this);
    }

    /**
     * Loads document info to learn the favorite state and to store detailInfo, which the favorite
     * and unfavorite calls need. It runs asynchronously, so a tap before it completes hits the
     * null detailInfo check in onClick.
     */
    private void syncFavorites(UserContext u, String profileVersionId, String fullPath) {
        RepoZenvoVia repoZenvoVia = new RepoZenvoVia(u.getCredential());
        ((ObservableSubscribeProxy) repoZenvoVia.getDocumentInfo(profileVersionId, fullPath,
                SeismicServiceMonitor.isServiceAvailable())
                .map(DataMapper::toDetailInfo).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Observer<EntityDocDetailInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(EntityDocDetailInfo entityDocDetailInfo) {
                        // A response without an id is skipped, leaving detailInfo null and the
                        // button in its default state.
                        if (entityDocDetailInfo.getId() == null) {
                            return;
                        }
                        detailInfo = entityDocDetailInfo;
                        if (entityDocDetailInfo.getIsFavorite()) {
                            favoriteStatus();
                        } else {
                            unFavoriteStatus();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utility.showToastForKnownError(e, false);
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * List order and titleRes order must match: index 0 is details, built from the description,
     * and index 1 is reviews.
     */
    private void syncFragments() {
        List<Fragment> fragmentList = new ArrayList();
        articleViewInfo = FragmentArticleViewInfo.newInstance(docNode.getDescription());
        articleReviews = FragmentArticleReviews.newInstance(docNode.getProfileVersionId(), docNode.getFullPath());
        fragmentList.add(articleViewInfo);
        fragmentList.add(articleReviews);
        int[] titleRes = {R.string.details_tip, R.string.review_tip};
        syncArticleViewScrollContent(fragmentList, titleRes);
    }

    /**
     * Hides the root layout when opened from a third party. With no user context, it marks the
     * create as finished and closes; onCreate and onDestroy check that flag. Otherwise it reads
     * the document under "content_object" and starts the favorites fetch.
     */
    private void syncIntent(Bundle bundle) {
        if (bundle.getBoolean("intent_third_open", false)) {
            if (this.rootLayout != null) {
                this.rootLayout.setVisibility(View.GONE);
            }
        }
        mUserContext = SeismicApp.instance().getUserContext();
        if (mUserContext == null) {
            isFinishedOnCreateProcess = true;
            this.finish();
            return;
        }
        docNode = (DocShowViewData) bundle.getSerializable("content_object");
        //获取收藏数据
        syncFavorites(mUserContext, docNode.getProfileVersionId(), docNode.getFullPath());
    }

    /**
     * Any keyboard show or hide puts the panel into its closed state, but only while progress is
     * exactly 1.0.
     */
    private void syncKeyBoardListener() {
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (progress == 1.0f) {
                    articleScrollContent.setToClosed();
                }
            }

            @Override
            public void keyBoardHide(int height) {
                if (progress == 1.0f) {
                    articleScrollContent.setToClosed();
                }
            }
        });
    }

    /**
     * Sets wasOffline and the offline button's look from the stored download record, so the first
     * tap picks remove or download correctly.
     */
    private void syncOfflineStatus() {
        if (currentDocumentWasOffline(docNode.getVersionId())) {
            wasOffline = true;
            articleIconStatus(articleOfflineIcon, R.mipmap.offlined_icon, articleOfflineContent, R.mipmap.dc_white_circle);
        } else {
            wasOffline = false;
            articleIconStatus(articleOfflineIcon, R.mipmap.dc_offline, articleOfflineContent, R.mipmap.dc_gary_circle);
        }
    }

    /**
     * Blurs the close button background, then shows the offline button only when DocumentUtil
     * allows a download and the document is not from the news center. viewHeight is computed here,
     * before syncOfflineStatus and before any toast uses it.
     */
    private void syncPageStatus() {
        Bitmap bitmap = BitmapFactoryInstrumentation.decodeResource(getResources(), R.mipmap.dc_gary_circle);
        closeDocViewer.setImageBitmap(BitmapUtils.blur(bitmap, BLUR_RADIUS));

        articleFavoriteContent.setClickable(false);

        if (DocumentUtil.isCanDownload(docNode.getDocumentType(), docNode.getMP4ProgressiveBlobId(),
                docNode.getOfflineOptions(), docNode.isDynamic(), false) && isNotFromNewsCenter()) {
            articleOfflineContentShadow.setVisibility(View.VISIBLE);
        } else {
            articleOfflineContentShadow.setVisibility(View.GONE);
        }
        calculatorViewHeight();
        syncOfflineStatus();
    }

    /**
     * One receiver serves two channels: system broadcasts carry block, audio bar and service
     * availability events, and LocalBroadcastManager carries the download events. onDestroy
     * unregisters it from both.
     */
    private void syncReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CommonActions.BLOCK_ACTION);
        intentFilter.addAction("audio_bar_status");
        intentFilter.addAction("com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor.ACTION_SERVICE_AVAILABLE_CHANGED");
        registerReceiver(docReceiver, intentFilter);

        IntentFilter docIntentFilter = new IntentFilter();
        docIntentFilter.addAction("com.jalvovel.zenvovia.business.BC.downloading_status_changed");
        docIntentFilter.addAction("com.jalvovel.zenvovia.business.BC.downloading_progress");
        docIntentFilter.addAction("com.jalvovel.zenvovia.business.BC.download_primary");
        LocalBroadcastManager.getInstance(this).registerReceiver(docReceiver, docIntentFilter);
        docReceiverRegistered = true;
    }

    /**
     * Runs after syncIntent because it reads docNode. MINI_OFFSET starts from the app's stored
     * exit offset until calculateBottomBar measures the reference views.
     */
    private void syncView() {
        this.rootLayout = this.findViewById(R.id.docShow_main_layout);
        articleHeadContent = this.findViewById(R.id.article_head_content);
        referencePoint = this.findViewById(R.id.reference_point);
        referencePointTop = this.findViewById(R.id.reference_point_top);
        articleScrollContent = this.findViewById(R.id.article_scroll_content);

        articleInformationContentShadow = this.findViewById(R.id.article_information_content_shadow);
        articleInformationContent = this.findViewById(R.id.article_information_content);
        articleInformationIcon = this.findViewById(R.id.article_information_icon);

        closeDocViewer = this.findViewById(R.id.close_doc_viewer);

        articleFavoriteContentShadow = this.findViewById(R.id.article_favorite_content_shadow);
        articleFavoriteContent = this.findViewById(R.id.article_favorite_content);
        articleFavoriteIcon = this.findViewById(R.id.article_favorite_icon);

        articleOfflineContentShadow = this.findViewById(R.id.article_offline_content_shadow);
        articleOfflineContent = this.findViewById(R.id.article_offline_content);
        articleOfflineIcon = this.findViewById(R.id.article_offline_icon);
        articleOfflineProgress = this.findViewById(R.id.article_offline_progress);

        articleViewPager = this.findViewById(R.id.article_viewpager);
        articleTabLayout = this.findViewById(R.id.article_scroll_tab);
        articleFormatIcon = this.findViewById(R.id.article_format_icon);
        articleFileName = this.findViewById(R.id.article_file_name);

        articleScrollHeader = this.findViewById(R.id.article_scroll_header);
        closeDcViewer = this.findViewById(R.id.close_article_viewer);

        articleDescription = this.findViewById(R.id.article_description);

        syncPageStatus();
        MINI_OFFSET = SeismicApp.instance().getExitOffset();
        articleFileName.setText(docNode.getName());
        articleDescription.setContent(docNode.getDescription());
        articleDescription.setHintTextColor(SMTheme.sharedInstance().getCustomColor());
    }

    /**
     * Passes the document size to DiskSpaceChecker, which warns the user if needed and then calls
     * startDownload.
     */
    private void checkDiskSpaceThenDownload() {
        DiskSpaceChecker.waningUserIfNecessary(this, docNode.getSize(), this::startDownload);
    }

    /**
     * The button is made unclickable once the permission and disk-space checks pass so repeated taps
     * cannot start parallel downloads. A FAILED or ALLOW_DOWNLOAD status broadcast, or the end of
     * the completion animation, makes it clickable again.
     */
    private void takeOffline() {
        // The connection check comes first; the storage permission and disk space checks follow
        // only when the service is reachable.
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            UIViewUtils.showDcToast(getApplication(), getString(R.string.error_connection_lost_txt), viewHeight);
            return;
        }
        PermissionUtils.actionWithStoragePerm(this, this::checkDiskSpaceThenDownload);
    }

    /**
     * Only sets FLAG_FULLSCREEN; exitFullScreen also clears FLAG_LAYOUT_NO_LIMITS.
     */
    private void toFullScreen() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Sends the sliding panel to its exit state, if it has been bound.
     */
    private void translateDeliveryY(int transYOffset) {
        if (articleScrollContent != null) {
            articleScrollContent.setToExit();
        }
    }

    /**
     * Animates the header vertically to the given offset: 0 restores it, and minus viewHeight
     * slides it fully above the top.
     */
    private void translateHeaderY(int transYOffset) {
        if (this.articleHeadContent != null) {
            this.articleHeadContent.animate().translationY(transYOffset);
        }
    }

    /**
     * Unfavorites a news center document under the first channel it belongs to. AutoDispose ties
     * the request to the lifecycle, and doFinally re-enables the button.
     */
    private void unFavorite4NewsCenter() {
        RepoNewsCenter repoNewsCenter = new RepoNewsCenter(mUserContext.getCredential());
        repoNewsCenter.unfavorite(docNode.getBelongChannels()[0].getChannelProfileId(), docNode.getBelongChannels()[0].getChannelProfilePublishedVersionId(), docNode.getVersionId())
                .doOnDispose(() -> disableFavoriteButtonOnUnfavorite())
                .doFinally(() -> enableFavoriteButtonOnUnfavorite()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(this::onUnFavoriteSuccess, throwable -> {
                    throwable.printStackTrace();
                    Utility.showToastForKnownError(throwable, true);
                });
    }

    /**
     * Restores the unfavorited look: outline icon, blurred grey background, not selected. The next
     * tap then takes the add branch.
     */
    private void unFavoriteStatus() {
        isFavorite = false;
        articleFavoriteIcon.setImageResource(R.mipmap.un_favorite_icon);
        Bitmap bitmap = BitmapFactoryInstrumentation.decodeResource(getResources(), R.mipmap.dc_gary_circle);
        Bitmap blurResource = BitmapUtils.blur(bitmap, BLUR_RADIUS);
        articleFavoriteContent.setImageBitmap(blurResource);
        articleFavoriteContent.setSelected(false);
    }

    /**
     * Hides the panel, resets it to exit and drops its drawing cache so it does not show stale
     * offsets after rotation.
     */
    private void unVisibleDcBar() {
        if (articleScrollContent == null) {
            return;
        }
        articleScrollContent.setVisibility(View.GONE);
        articleScrollContent.setToExit();
        articleScrollContent.destroyDrawingCache();
    }

    private void disableFavoriteButtonOnUnfavorite() throws Exception {
        articleFavoriteContent.setEnabled(false);
    }

    private void enableFavoriteButtonOnUnfavorite() throws Exception {
        articleFavoriteContent.setEnabled(true);
    }

    /**
     * A false result leaves the favorite state untouched.
     */
    private void onUnFavoriteSuccess(Boolean b) throws Exception {
        if (!b) {
            return;
        }
        UIViewUtils.showDcToast(getActivity(), getString(R.string.un_favorite_success), viewHeight);
        unFavoriteStatus();
    }

    /**
     * Set when the activity finishes inside syncIntent, so onCreate stops early and onDestroy
     * skips cleanup of things never set up.
     */
    private boolean isFinishedOnCreateProcess = false;

    /**
     * Handles download, service and audio bar broadcasts. Status events apply only when the
     * version id matches this document. ALLOW_DOWNLOAD and FAILED make the button clickable with a
     * toast, and SUCCESS starts the completion animation.
     */
    private BroadcastReceiver docReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (intent.getAction().equals("com.jalvovel.zenvovia.business.BC.downloading_progress")) {
                double progress = intent.getDoubleExtra("com.jalvovel.zenvovia.business.EK.downloading_progress", 0.0);
                // Progress arrives as a fraction; for example, 0.42 becomes 42 on the ring.
                articleOfflineProgress.setProgress((float) progress * 100.0F);
            } else if (intent.getAction().equals("com.jalvovel.zenvovia.business.BC.downloading_status_changed")) {
                String version_id = intent.getStringExtra("com.jalvovel.zenvovia.business.EK.doc_version_id");
                DocDownloadingStatus status = (DocDownloadingStatus) intent.getSerializableExtra("com.jalvovel.zenvovia.business.EK.downloading_status");
                if (version_id.equals(docNode.getVersionId()) && status == DocDownloadingStatus.ALLOW_DOWNLOAD) {
                    articleOfflineContent.setClickable(true);
                    UIViewUtils.showDcToast(ArticleContentViewerActivity.this, getString(R.string.remove_offline_option_tip), viewHeight);
                }
                if (version_id.equals(docNode.getVersionId()) && status == DocDownloadingStatus.SUCCESS) {
                    offlineCompleteAnimator();
                }
                if (version_id.equals(docNode.getVersionId()) && status == DocDownloadingStatus.FAILED) {
                    articleOfflineContent.setClickable(true);
                    UIViewUtils.showDcToast(ArticleContentViewerActivity.this, getString(R.string.failed_offline_option_tip), viewHeight);
                }
            } else if (intent.getAction().equals("com.jalvovel.zenvovia.business.BC.download_primary")) {
                // A download_primary broadcast forwards its document straight to DocOfflineManager
                // for the current user.
                DownloadDocInfo docInfo = (DownloadDocInfo) intent.getSerializableExtra("com.jalvovel.zenvovia.business.EK.download_node");
                DocOfflineManager.instance().takeOffline(docInfo, getUserContext());
            } else {
                if (action.equals("com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor.ACTION_SERVICE_AVAILABLE_CHANGED")) {
                    // When the service comes back, the reviews tab reloads, but only if it has
                    // been created.
                    if (SeismicServiceMonitor.isServiceAvailable() && articleReviews != null) {
                        articleReviews.syncData();
                    }
                } else if (action.equals("audio_bar_status")) {
                    showBottomBar();
                }
            }
        }
    };

    /**
     * Returns true only when a record exists and its status is "Downloaded". Any record found also
     * loads docId and docShowId into the fields, whatever its status.
     */
    public boolean currentDocumentWasOffline(String version_id) {
        DownloadRecordDBBean bean = DownloadOperation.getDownloadRecordByVersionId(version_id);
        if (bean == null) {
            return false;
        }
        docId = bean.getDocId();
        docShowId = bean.getShowId();
        return bean.getStatus().equals("Downloaded");
    }

    public void docShowBack(View view) {
        finish();
    }

    /**
     * Uses the document name once it has been read from the intent, otherwise the base title.
     */
    @Override
    public String getPageTitle() {
        if (docNode != null) {
            return docNode.getName();
        }
        return super.getPageTitle();
    }

    /**
     * With true, it leaves full screen and moves the header back to 0. With false, it enters full
     * screen and slides the header up by viewHeight. Both branches send the panel to exit.
     */
    @Override
    public void isFullScreen(boolean screen) {
        if (screen) {
            exitFullScreen();
            translateDeliveryY(0);
            translateHeaderY(0);
        } else {
            toFullScreen();
            translateDeliveryY(ScreenUtil.dip2px(this, TRANS_Y_OFFSET));
            translateHeaderY(-viewHeight);
        }
    }

    /**
     * The render fragment gets the back press first. A visible panel in the CLOSED state then
     * scrolls open. Only after that does the activity finish.
     */
    @Override
    public void onBackPressed() {
        if (this.callNestedFragmentBackPress()) {
            return;
        }
        if (null != articleScrollContent && articleScrollContent.getVisibility() == View.VISIBLE
                && articleScrollContent.getCurrentStatus().equals(ScrollContentLayout.Status.CLOSED)) {
            articleScrollContent.scrollToOpen();
            return;
        }
        finish();
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.article_information_content:
                // From landscape, it forces portrait and records it; onConfigurationChanged later
                // unlocks orientation after five seconds.
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    landscapeToPortrait = true;
                }
                // ADJUST_NOTHING keeps the keyboard from resizing the window while the panel
                // moves.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                // The button toggles: from EXIT the panel opens, and from any other state it exits
                // and the keyboard closes.
                if (articleScrollContent.getCurrentStatus().equals(ScrollContentLayout.Status.EXIT)) {
                    articleScrollContent.setToOpen();
                } else {
                    articleScrollContent.setToExit();
                    KeyBoardUtils.closeKeyboard(this, null);
                }
                break;
            case R.id.article_favorite_content:
                if (isNotFromNewsCenter()) {
                    if (isFavorite) {
                        deleteFavorites();
                    } else {
                        // Until syncFavorites stores detailInfo, there is no content id to send,
                        // so the user is told favorites are still loading.
                        if (detailInfo == null) {
                            UIViewUtils.showDcToast(this, getString(R.string.favorite_loading), viewHeight);
                            return;
                        }
                        optionFavorites(new RequestFavorite(detailInfo.getContentId()));
                    }
                } else {
                    if (isFavorite) {
                        unFavorite4NewsCenter();
                    } else {
                        favorite4NewsCenter();
                    }
                }
                break;
            case R.id.article_offline_content:
                if (wasOffline) {
                    removeOffline();
                } else {
                    takeOffline();
                }
                break;
            case R.id.close_doc_viewer:
                this.hideSoftKeyboard();
                this.finish();
                break;
            case R.id.close_article_viewer:
                articleScrollContent.scrollToExit();
                KeyBoardUtils.closeKeyboard(this, null);
                if (null != articleReviews) {
                    articleReviews.hideReviewPage();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Closes the keyboard and resets the status bar, then, if a document is loaded, leaves full
     * screen and hides the panel. It sets calculate so the showToolBar post one second later
     * recomputes the bottom bar.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        KeyBoardUtils.closeKeyboard(this, null);
        StatusBarLifeCycleObserver.initStatusBar(this);
        if (docNode == null)
            return;
        exitFullScreen();
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (landscapeToPortrait) {
                Handler handler = new Handler();
                handler.postDelayed(this::unlockOrientation, 5000);
            }
        }
        screenOrientationChange();
        calculate = true;
        Handler handler = new Handler();
        handler.postDelayed(this::showToolBar, DELAY_TIME);
    }

    /**
     * calculate is set before anything else, so the first focus change recomputes the bottom bar
     * once the layout exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        calculate = true;
        this.setContentView(R.layout.activity_article_content_viewer);
        Bundle extra = this.getIntent().getExtras();
        // Missing extras show a data error and close the activity.
        if (extra != null) {
            syncIntent(extra);
            if (isFinishedOnCreateProcess) {
                return;
            }
            syncReceiver();
            syncView();
            openRenderFragment();
            syncKeyBoardListener();
            syncEvent();
        } else {
            UIViewUtils.showToast(this.getActivity(), getString(R.string.data_error));
            this.finish();
            return;
        }
    }

    @Override
    protected void onDestroy() {
        // closeDocShow runs before the early return, so it happens even when the activity finished
        // during create.
        DocShowContext.closeDocShow();
        super.onDestroy();
        if (isFinishedOnCreateProcess) {
            return;
        }
        DocShowContext.removeFromWorkActivity(this);
        if (docNode != null) {
            docNode.setWsCommentId("");
        }
        if (docReceiver != null && docReceiverRegistered) {
            unregisterReceiver(docReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(docReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When the page is finishing, the document show context is closed already at pause.
        if (isPageFinished()) {
            DocShowContext.closeDocShow();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the panel when the audio bar is showing.
        if (AudioPlayer.get().isShowingBar()) {
            showBottomBar();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!editOption) {
            editOption = false;
        }
    }

    /**
     * On select or reselect, while the panel is fully at progress 1, both fragments are reset to
     * the distance and minDistance range, then placed at scrollDistance with no vertical shift.
     */
    CustomerTabLayout.OnTabSelectedListener onTabSelectedListener(ViewPager viewPager) {
        return new CustomerTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(CustomerTabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                if (null != articleViewInfo) {
                    if (progress == 1) {
                        articleViewInfo.resetViewLocation(distance, minDistance);
                        articleViewInfo.changeViewLocation(scrollDistance, 0);
                    }
                }
                if (null != articleReviews) {
                    if (progress == 1) {
                        articleReviews.resetViewLocation(distance, minDistance);
                        articleReviews.changeViewLocation(scrollDistance, 0);
                    }
                }
            }

            @Override
            public void onTabUnselected(CustomerTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(CustomerTabLayout.Tab tab) {
                if (null != articleViewInfo) {
                    if (progress == 1) {
                        articleViewInfo.resetViewLocation(distance, minDistance);
                        articleViewInfo.changeViewLocation(scrollDistance, 0);
                    }
                }
                if (null != articleReviews) {
                    if (progress == 1) {
                        articleReviews.resetViewLocation(distance, minDistance);
                        articleReviews.changeViewLocation(scrollDistance, 0);
                    }
                }
            }
        };
    }

    /**
     * Waits 500 ms so layout after the focus change settles before the bottom bar is measured.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Handler handler = new Handler();
        handler.postDelayed(() -> applyToolBarVisibility(hasFocus), NORMAL_DELAY_TIME);
    }

    @Override
    protected void showPDFPostExecute() {
        needFinish4JumpWSUrl();
    }

    @Override
    protected void showZipPostExecute() {
        needFinish4JumpWSUrl();
    }

    private DocRenderFragment renderFragment;

    /**
     * Names the container that hosts the rendered document.
     */
    @Override
    public int getRenderFragmentContainer() {
        return R.id.fragment_docshow;
    }

    @Override
    public void setOnOpenWithAvailableReadyListener(Runnable1<Boolean> runnable1) {

    }
}

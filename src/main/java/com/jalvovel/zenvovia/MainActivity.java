/*
 * Runs the app's main screen, where a left sliding hamburger menu lists tab entries and each entry
 * maps, by the same index, to one fragment in homeTabPages that is shown in content_layout.
 * Besides the tabs, it manages a ZenvoVia navigation overlay in navigation_content, a drag-down
 * recents and favorites panel, the upgrade prompt, and routing of push messages to the matching
 * tab or document screen. Service availability changes come in through a broadcast receiver, pass
 * through _handler, and are pushed to every tab page and to the menu. onCreate builds things in a
 * fixed order: feature flags, then layout lookups, then the menu and its tab pages, then tab 0,
 * and only after that the receivers, pending push messages and the configured default landing
 * page. Profile changes from the menu, the landing page or the Start Exploring dialog all end in
 * the selectedProfileBy... methods, which store the current profile and reload every affected
 * fragment.
 */
package com.jalvovel.zenvovia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.zenvovia.common.ApplicationContext;
import com.zenvovia.common.base.BaseFragment;
import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.imageservice.ImageService;
import com.zenvovia.common.link.SMContentUniversalLink;
import com.zenvovia.common.logtrack.UserActionLogManager;
import com.zenvovia.common.logtrack.UserActionLogger;
import com.zenvovia.common.model.FolderType;
import com.zenvovia.common.model.ViewBindDataDoc;
import com.zenvovia.common.newrelic.NewRelicUtils;
import com.zenvovia.common.podcasting.service.AudioPlayer;
import com.zenvovia.common.push.PushMsg;
import com.zenvovia.common.upgrade.SeismicUpgradePanel;
import com.zenvovia.common.util.ImageLoaderHelper;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.utility.VersionUtils;
import com.zenvovia.common.view.ContentListViewType;
import com.zenvovia.common.view.loading.LoadingProgress;
import com.zenvovia.common.view.tab.adapter.TabFragmentAdapter;
import com.zenvovia.common.whatsnew.WhatNewPrefs;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalvovel.zenvovia.activity.ClipDataHandler;
import com.jalvovel.zenvovia.business.LocalFileStore;
import com.jalvovel.zenvovia.business.datamodel.ContentProfile;
import com.jalvovel.zenvovia.common.sds.SdsObserver;
import com.jalvovel.zenvovia.debug.AppInfoDebugger;
import com.jalvovel.zenvovia.delivery.offlinequeue.livesends.service.LiveSendsService;
import com.jalvovel.zenvovia.zenvovia.v1.FragmentFavorites;
import com.jalvovel.zenvovia.zenvovia.v1.FragmentRecent;
import com.jalvovel.zenvovia.domain.docshow.DocShowActivity;
import com.jalvovel.zenvovia.domain.hamburgermenu.HamburgerMenuLayout;
import com.jalvovel.zenvovia.domain.hamburgermenu.HomeTabMenu;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.AsyncTool;
import com.jalvovel.zenvovia.foundation.ContextBase;
import com.jalvovel.zenvovia.foundation.FileSystemHelper;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.UIHandler;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.fragment.FragmentNewsCenter;
import com.jalvovel.zenvovia.fragment.collection.FragmentCollection;
import com.jalvovel.zenvovia.fragment.engagement.FragmentEngagementCenter;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.gateway.datamodel.FolderNode;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.landingpage.FragmentLandingPage;
import com.jalvovel.zenvovia.landingpage.IHomePageFragment;
import com.jalvovel.zenvovia.landingpage.profiledisplay.StartExploring;
import com.jalvovel.zenvovia.push.ArticlePushMsg;
import com.jalvovel.zenvovia.push.LiveSendPushMsg;
import com.jalvovel.zenvovia.push.PushManager;
import com.jalvovel.zenvovia.push.WeeklyPushMsg;
import com.jalvovel.zenvovia.push.WorkSpacePushMsg;
import com.jalvovel.zenvovia.push.log.PNLogger;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.article.ResourceType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.contentdiscovery.EntityProfile;
import com.jalvovel.zenvovia.repository.contentdiscovery.RepoContentDiscovery;
import com.jalvovel.zenvovia.repository.microservice.sds.MicroServiceConfig;
import com.jalvovel.zenvovia.repository.upgrade.RepoSeismicUpgrade;
import com.jalvovel.zenvovia.repository.upgrade.entity.SeismicUpgradeEntity;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;
import com.jalvovel.zenvovia.setting.whatsnew.WhatsNewActivity;
import com.jalvovel.zenvovia.share.ShareTask;
import com.jalvovel.zenvovia.utility.CrashReporter;
import com.jalvovel.zenvovia.widget.scroll.ScrollContentLayout;
import com.jalvovel.zenvovia.widget.tab.layout.CustomerTabLayout;
import com.jalvovel.docshow.BaseActivity;
import com.jalvovel.docshow.article.ArticleViewHelper;
import com.jalvovel.docshow.webview.ISMUniversalLinkOpenCallbackView;
import com.jalvovel.newscenter.channelstories.ChannelStoriesHelper;
import com.jalvovel.offline.DocOfflineManager;
import com.jalvovel.offline.page.PageOfflineManger;
import com.jalvovel.workspaceV2.FragmentPersonalV2;

import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Also receives the results of opening a universal link, either a document node or a folder node,
 * through the ISMUniversalLinkOpenCallbackView methods below.
 */
public class MainActivity extends BaseActivity implements ISMUniversalLinkOpenCallbackView {
    /**
     * Message code that docReceiver posts to _handler when service availability changes;
     * _handlerCallback switches on it.
     */
    public static final int NETWORK_CHANGE_UPDATE = 6;
    /**
     * Used when the user exits with a double back press, to store the remember-me timeout time.
     */
    public SaveSharedPreferences saveSharedPreferences;
    private static final String START_EXPLORING_TAG = "StartExploring";
    private final String LOG_TAG = "MainActivity";
    /**
     * Tab pages in the same order as the menu's tab list, so a menu position indexes straight into
     * this list; initLeftMenuTabList adds exactly one page for each menu entry it adds, and in the
     * same order.
     */
    private final ArrayList<BaseFragment> homeTabPages = new ArrayList<>();

    private SlidingMenu slidingMenu;
    /**
     * Time of the last back press that showed the quit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;
    private BaseFragment currentTabPage;
    private HamburgerMenuLayout mLeftMenuLayout;
    private ScrollContentLayout scrollContentLayout;
    private Boolean isFirstLoadPersonal = true;
    private View colorFilter;
    private boolean shownZenvoViaNavigation;
    private boolean enableNewLandingPage;
    private ViewPager recentViewpager;
    private CustomerTabLayout recentTabLayout;
    /**
     * String resources for the two recent-panel tabs, in pager order: index 0 is recents and index
     * 1 is favorites.
     */
    private int[] items = new int[]{R.string.cds_recents, R.string.cds_favorites};
    private TabFragmentAdapter tabRecentFragmentAdapter;
    private FragmentManager tabRecentFragmentManager;
    private FragmentRecent fragmentRecent;
    private FragmentFavorites fragmentFavorites;
    private FrameLayout navigationContent;
    private View referencePoint;
    private View referencePointTop;
    private int viewHeight;
    /**
     * Vertical distance in pixels from reference_point_top down to reference_point, used as the
     * recent panel's exit offset; it stays 0 until calculateBottomBar runs.
     */
    private int MINI_OFFSET;
    private StartExploring startExploring;
    private FragmentZenvoViaCuratedForNavigation curatedForNavigation;
    /**
     * Profile list and current profile from the last syncNavigation call, kept so the navigation
     * overlay can be reopened and the landing page's profile view refreshed.
     */
    private ArrayList<EntityProfile> entities;
    private EntityProfile currentProfile;
    private IHomePageFragment fragmentLandingPage;
    private FragmentZenvoViaV1 fragmentZenvoVia;
    private boolean showCuratedForYou;
    /**
     * Set when onCreate finishes early for lack of a user context; onDestroy then skips receiver
     * and offline-data cleanup.
     */
    private boolean isFinishedOnCreateProcess;
    /**
     * Guards unregisterReceiver, because unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    private boolean docReceiverRegistered = false;
    private LiveSendPushMsg liveSendPushMsg;
    /**
     * Kept so onDestroy can cancel the repeating timer started by cacheDataToDisk.
     */
    private Timer cacheTimer;

    private WeeklyPushMsg weeklyPushMsg;

    /**
     * Runs when _handler delivers a message. For NETWORK_CHANGE_UPDATE it reads the state from
     * SeismicServiceMonitor at delivery time, passes true to networkStateChangeRefresh when the
     * service is unavailable and false when it is available, and reloads the menu data only in the
     * available case.
     */
    private UIHandler.Callback _handlerCallback = new UIHandler.Callback() {
        public void onHandlerMessage(Object sender, UIHandler caller, Message msg) {
            switch (msg.what) {
                case NETWORK_CHANGE_UPDATE:
                    if (!SeismicServiceMonitor.isServiceAvailable()) {
                        networkStateChangeRefresh(true);
                    } else {
                        networkStateChangeRefresh(false);
                        if (mLeftMenuLayout != null) {
                            mLeftMenuLayout.loadLeftMenuData();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Built from weak references to this activity and to _handlerCallback; it carries the
     * network-change message and the timer message from cacheDataToDisk.
     */
    private UIHandler _handler = new UIHandler<MainActivity, UIHandler.Callback>(new WeakReference<>(this),
            new WeakReference<UIHandler.Callback>(_handlerCallback));
    /**
     * Registered in registerNetworkStateChangeReceiver for exactly the two actions handled below;
     * any other action falls through the switch with no effect.
     */
    private BroadcastReceiver docReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An intent without an action cannot match any case and is ignored.
            if (action == null) {
                return;
            }
            switch (action) {
                // service availability changed
                case "com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor.ACTION_SERVICE_AVAILABLE_CHANGED":
                    // A new Message is built on each broadcast and sent through _handler, so the
                    // refresh runs in the handler callback rather than inside onReceive.
                    Message message = new Message();
                    message.what = NETWORK_CHANGE_UPDATE;
                    _handler.sendMessage(message);
                    break;

                case "audio_bar_status":
                    // Only the first FragmentPersonalV2 among the tab pages is reset; the inner
                    // break ends the search there.
                    for(BaseFragment fragment : homeTabPages){
                        if (fragment instanceof FragmentPersonalV2) {
                            ((FragmentPersonalV2)fragment).resetUiClosePlayer();
                            break;
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Shows the upgrade panel unless one of three checks stops it, in this order: an empty policy,
     * a stored never-ask-again version equal to the entity's current version, or the policy "No
     * prompt". For example, if the never-ask-again value equals the current version, nothing is
     * shown, but once the server reports a different current version the panel appears again.
     */
    private void showUpgradePanel(SeismicUpgradeEntity entity) throws Exception {
        if (TextUtils.isEmpty(entity.getPolicy())) {
            return;
        }
        SaveSharedPreferences preferences = new SaveSharedPreferences(AppContext.instance());
        String neverAskAgainVersion = preferences.getNeverAskAgainVersion();
        if (!TextUtils.isEmpty(neverAskAgainVersion)) {
            if (neverAskAgainVersion.equals(entity.getCurrentVersion())) {
                return;
            }
        }
        if (!entity.getPolicy().equals("No prompt")) {
            FragmentManager fm = getSupportFragmentManager();
            // The fixed tag names the dialog inside the support fragment manager.
            String tag = "seismic_upgrade_panel";
            SeismicUpgradePanel seismicUpgradePanel = SeismicUpgradePanel.newInstance(entity);
            seismicUpgradePanel.setUserContext(getUserContext());
            seismicUpgradePanel.show(fm, tag);
        }

    }

    /**
     * Stores the vertical gap between the two reference views in MINI_OFFSET. For example,
     * reference_point at window y 900 and reference_point_top at y 300 give 600. It does nothing
     * until syncCuratedForYouPage has looked up both views.
     */
    private void calculateBottomBar() {
        if (referencePoint != null && referencePointTop != null) {
            int[] locationFirst = new int[2];
            int[] locationFirstTop = new int[2];
            referencePoint.getLocationInWindow(locationFirst);
            referencePointTop.getLocationInWindow(locationFirstTop);
            MINI_OFFSET = locationFirst[1] - locationFirstTop[1];
        }
    }

    /**
     * Height of the top area: the status bar height plus 51 dp converted through
     * ScreenUtil.dip2px. syncRecentState derives the recent panel's minimum offset from it.
     */
    private void calculatorViewHeight() {
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        viewHeight = statusBarHeight + ScreenUtil.dip2px(this, 51f);
    }

    /**
     * Skipped when the user context says to skip the current upgrade. Otherwise it sends app
     * version name, version code, OS version and device model to the upgrade endpoint on the IO
     * scheduler and handles the reply on the main thread. Errors are toasted in doOnError, and the
     * empty error consumer in subscribe keeps RxJava from raising OnErrorNotImplementedException.
     * Because onResume calls it, the check repeats on every resume.
     */
    @SuppressLint("AutoDispose")
    private void checkSeismicUpgrade() {
        if (getUserContext().isSkipCurrentUpgrade()) {
            return;
        }
        RepoSeismicUpgrade repoSeismicUpgrade = new RepoSeismicUpgrade(getUserCredential());
        repoSeismicUpgrade.seismicUpgradeUrl(
                VersionUtils.getVersionName(this),
                String.valueOf(VersionUtils.getVersionCode(this)),
                VersionUtils.getOSVersion(),
                Build.MODEL)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> Utility.showToastForKnownError(throwable))
                .subscribe(seismicUpgradeEntity -> showUpgradePanel(seismicUpgradeEntity), throwable -> { });
    }

    /**
     * Finishes every activity in SeismicApp's activity list except this one, so the main screen
     * becomes the only open page after login.
     */
    private void clearAllPreviousPages() {
        for (int i = 0; i < SeismicApp.getActivityList().size(); i++) {
            Activity activity = SeismicApp.getActivityList().get(i);
            if (activity != this) {
                activity.finish();
            }
        }
    }

    /**
     * The profile version id and version name become the ContentProfile's id and name; the profile
     * id, profile name and team site id are copied across as they are.
     */
    private ContentProfile convertEntityProfileToContentProfile(EntityProfile entityProfile) {
        ContentProfile contentProfile = new ContentProfile();
        contentProfile.setId(entityProfile.getProfileVersionId());
        contentProfile.setName(entityProfile.getProfileVersionName());
        contentProfile.setProfileId(entityProfile.getProfileId());
        contentProfile.setProfileName(entityProfile.getProfileName());
        contentProfile.setTeamSiteId(entityProfile.getTeamSiteId());
        return contentProfile;
    }

    /**
     * Builds the landing page fragment. Its profile callbacks either open the navigation overlay
     * for a chosen profile or open the Start Exploring dialog with fromNavigation false.
     */
    private IHomePageFragment createAndInitHomeFragment() {
        IHomePageFragment fragment = FragmentLandingPage.newInstance();
        fragment.setProfileViewOperation(new FragmentLandingPage.ProfileViewOperation() {
            @Override
            public void seeCuratedForYou(ArrayList<EntityProfile> entityProfiles, EntityProfile currentProfile) {
                syncNavigation(entityProfiles, currentProfile);
            }

            @Override
            public void seeStartExploring(ArrayList<EntityProfile> entityProfiles) {
                showProfilesExploring(entityProfiles, false);
            }
        });
        return fragment;
    }

    private void showLiveSendTabPageFromPush() {
        showLiveSendTabPage();
    }

    private void showLiveSendTabPageFromWeeklyPush() {
        showLiveSendTabPage();
    }

    /**
     * Linear search of the tenant's entity profiles for the one whose profile version id equals
     * the content profile's id; it returns null when the list is null, empty or has no match.
     */
    private EntityProfile getEntityProfileByVersionId(ContentProfile profile) {
        ArrayList<EntityProfile> profileList = getUserContext().getZenvoVia().getTenantEntityProfiles();
        if (profileList != null && !profileList.isEmpty()) {
            for (EntityProfile entityProfile : profileList) {
                if (entityProfile.getProfileVersionId().equals(profile.getId())) {
                    return entityProfile;
                }
            }
        }

        return null;
    }

    /**
     * Finds the menu index of the given tab by comparing menu names, then selects it in the menu
     * and shows the page at that index.
     */
    private void gotoGivenTab(HomeTabMenu homeTabMenu) {
        ArrayList<HomeTabMenu> tabMenus = mLeftMenuLayout.getTabMenus();
        int position = -1;
        for (int i = 0; i < tabMenus.size(); i++) {
            HomeTabMenu tempTabMenu = tabMenus.get(i);
            if (TextUtils.equals(tempTabMenu.getMenuName(), homeTabMenu.getMenuName())) {
                // There is no break, so the last matching entry wins. When nothing matches,
                // position stays -1 and showTabPage returns without changing the page.
                position = i;
            }
        }
        mLeftMenuLayout.setSelectedTabMenu(position);
        showTabPage(position);
    }

    /**
     * Handles the push message that was pending when the activity was created. It switches to the
     * tab that fits the message type and, for some types, opens a follow-up screen.
     */
    private void handlePushMsg() {
        PushMsg pushMsg = PushManager.getProcessingPushMsg();
        PNLogger.get().info(pushMsg, LOG_TAG + "->onCreate->handlePushMsg ", "pushMsg = " + (pushMsg == null ? "Null" : pushMsg.toString()));
        if (pushMsg != null) {
            // Cleared first, so the same message is not handled again by a later call.
            PushManager.clearProcessingPushMsg();

            if (pushMsg instanceof ArticlePushMsg) {
                ArticlePushMsg articlePushMsg = null;
                articlePushMsg = (ArticlePushMsg) pushMsg;
                // The News Center tab is selected before the type-specific step, so it is
                // underneath any screen opened below.
                showNewsCenterStoriesPage();

                Intent intent = null;
                ArticlePushMsg.ChannelInfo firstChannel = null;
                switch (articlePushMsg.getNotificationType()) {
                    // Several contents across several channels: only the notification is cleared,
                    // and the user stays on the News Center tab.
                    case MultiContentMultiTube:
                        PushManager.clearNotification(pushMsg);
                        break;

                    case MultiContentOneTube:
                        // Only the first channel of the list is opened; a null or empty list
                        // leaves firstChannel null and only logs a warning.
                        if (articlePushMsg.getChannelList() != null && articlePushMsg.getChannelList().size() > 0) {
                            firstChannel = articlePushMsg.getChannelList().get(0);
                        }

                        if (firstChannel != null) {
                            PNLogger.get().info(pushMsg, LOG_TAG + "->onCreate->handlePushMsg()", " ArticlePushMsg MultiContentOneTube firstChannel = " + firstChannel.toString());
                            ChannelStoriesHelper.startChannelStories(getActivity(), firstChannel.getChannelName(), firstChannel.getChannelId());
                            PushManager.clearNotification(pushMsg);
                        } else {
                            PNLogger.get().warn(pushMsg, LOG_TAG + "->onCreate->handlePushMsg() ArticlePushMsg ", "MultiContentOneTube firstChannel is Null");
                        }

                        break;

                    case OneContentOneTube:
                    case OneContentMultiTube:
                    case UpdateContent:
                    case BatchUpdate:
                        // Single-content and update types open DocShowActivity, which receives the
                        // whole push message as an extra.
                        intent = new Intent(this, DocShowActivity.class);
                        intent.putExtra("DocShowActivity.EXTRA_PUSH_MSG", pushMsg);
                        PNLogger.get().info(pushMsg, LOG_TAG + "->onCreate->handlePushMsg() ArticlePushMsg", " UniversalLink = " + articlePushMsg.getUniversalLink());
                        startActivity(intent);
                        PushManager.clearNotification(pushMsg);
                        break;

                    default:
                        break;
                }

            } else if (pushMsg instanceof WorkSpacePushMsg) {
                WorkSpacePushMsg workSpacePushMsg = (WorkSpacePushMsg) pushMsg;
                // The WorkSpace tab is shown for every workspace message, and the four listed
                // types also open DocShowActivity.
                showWorkSpaceTabPage();
                Intent intent;
                switch (workSpacePushMsg.getNotificationType()) {
                    case WorkspaceAdded:
                    case WorkspaceUpdated:
                    case WorkspaceComment:
                    case WorkspaceShare:
                        intent = new Intent(this, DocShowActivity.class);
                        intent.putExtra("DocShowActivity.EXTRA_PUSH_MSG", pushMsg);
                        PNLogger.get().info(pushMsg, LOG_TAG + "->onCreate->handlePushMsg() WorkSpacePushMsg ", "UniversalLink = " + workSpacePushMsg.getUniversalLink());
                        startActivity(intent);
                        break;

                    default:
                        break;
                }

            } else if (pushMsg instanceof LiveSendPushMsg) {
                LiveSendPushMsg liveSendPushMsg = (LiveSendPushMsg) pushMsg;
                PushManager.clearNotification(pushMsg);

                // The message is stored in a field, and the tab switch is posted to run on a later
                // turn of the current thread's message loop, after onCreate returns.
                this.liveSendPushMsg = liveSendPushMsg;
                new Handler().post(() -> showLiveSendTabPageFromPush());
            } else if (pushMsg instanceof WeeklyPushMsg) {
                WeeklyPushMsg weeklyPushMsg = (WeeklyPushMsg) pushMsg;
                PushManager.clearNotification(pushMsg);

                this.weeklyPushMsg = weeklyPushMsg;
                new Handler().post(() -> showLiveSendTabPageFromWeeklyPush());
            }
        }
    }

    /**
     * The same as hideContentLayout(false): it is not a back key, so the navigation overlay closes
     * even when the service is offline.
     */
    private boolean hideContentLayout() {
        return hideContentLayout(false);
    }

    /**
     * Called on an IO-bound AsyncTool task from onDestroy. It prunes unused versions of offline
     * Page and CuratedForYou resources and deletes DocShow temp files.
     */
    private void cleanUnusedOfflineData() {
        PageOfflineManger.get(ResourceType.Page, getUserCredential()).cleanUnusedVersions();
        PageOfflineManger.get(ResourceType.CuratedForYou, getUserCredential()).cleanUnusedVersions();
        LocalFileStore.sharedInstance().deleteAllDocShowTmpFiles();
    }

    /**
     * The image loader gets the user credential, and ImageService is pointed at the address that
     * MicroServiceConfig returns for the "bss" service.
     */
    private void initImageLoader() {
        ImageLoaderHelper.initImageLoader(this, getUserCredential());
        ImageService.init(MicroServiceConfig.call().getServiceAddress("bss"));
    }

    /**
     * Reloads the menu data whenever either workspace event is posted on LiveEventBus; the
     * observers are tied to the activity's lifecycle owner.
     */
    private void initLeftMenuDataListener() {
        LiveEventBus
                .get("ws/document_cart_num_changed")
                .observe(getLifecycleOwner(), new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object object) {
                        mLeftMenuLayout.loadLeftMenuData();
                    }
                });

        LiveEventBus
                .get("ws/get_ws_user_space_id_ready")
                .observe(getLifecycleOwner(), new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object object) {
                        mLeftMenuLayout.loadLeftMenuData();
                    }
                });
    }

    /**
     * Builds the tab menu list and fills homeTabPages in the same order. The order is landing
     * page, News Center, ZenvoVia, Collection and WorkSpace, each only under its own condition,
     * and Engagement Center always last. It reads enableNewLandingPage, shownZenvoViaNavigation
     * and showCuratedForYou, so those must be set before it runs.
     */
    private ArrayList<HomeTabMenu> initLeftMenuTabList() {
        ArrayList<HomeTabMenu> tabMenuList = new ArrayList<>();
        if (getUserContext().getApplicationSetting().isEnableHomePage()) {
            fragmentLandingPage = createAndInitHomeFragment();
            homeTabPages.add(fragmentLandingPage.getFragment());
            tabMenuList.add(HomeTabMenu.LandingPage);
        }

        // blockingSingle(false) waits on the calling thread for the flag and yields false if the
        // source completes empty.
        if (FeatureFlagManager.get().newsCenterEnable().blockingSingle(false)) {
            boolean newsCenterShow = getUserContext().getNewsCenter().isNewsCenterShow();
            if (newsCenterShow) {
                homeTabPages.add(new FragmentNewsCenter());
                tabMenuList.add(HomeTabMenu.NewsCenter);
            }
        }

        if (FeatureFlagManager.get().zenvoViaEnable().blockingSingle()) {
            // The ZenvoVia tab appears when the home page is off, when the old landing page is in
            // use and profiles exist, or when navigation is shown.
            if (!getUserContext().getApplicationSetting().isEnableHomePage() ||
                    (!enableNewLandingPage && getUserContext().getZenvoVia().hasProfiles()) || shownZenvoViaNavigation) {
                boolean hasCurated = !enableNewLandingPage && showCuratedForYou;
                // Examples: new landing page off with curated on gives hasCurated true, so the
                // navigation fragment is built. New landing page on with curated on and navigation
                // shown gives hasNavigation true, also the navigation fragment. New landing page
                // on with navigation not shown leaves both false, so a FragmentZenvoViaV1 is
                // built.
                boolean hasNavigation = enableNewLandingPage && showCuratedForYou && shownZenvoViaNavigation;
                // A plain ZenvoVia page is built only when neither the curated variant nor the
                // navigation variant applies. Otherwise the navigation fragment takes this slot.
                boolean createCurated = !hasCurated && !hasNavigation;

                if (createCurated) {
                    homeTabPages.add(FragmentZenvoViaV1.newInstance().setLeftMenuCallback(this::setLeftMenuScrollOpenEnabled));
                } else {
                    syncCuratedForYouToZenvoVia();
                }
                tabMenuList.add(HomeTabMenu.ZenvoVia);
            }
        }

        // Collection is added when the first value of the collection flag is true.
        if (FeatureFlagManager.get().collectionEnable().blockingFirst()) {
            tabMenuList.add(HomeTabMenu.Collection);
            homeTabPages.add(FragmentCollection.newInstance());
        }

        // WorkSpace is present only for users with collaboration enabled.
        if (getUserContext().getUserInfo().isIsCollaborationEnabled()) {
            FragmentPersonalV2 fragmentPersonal = new FragmentPersonalV2();
            homeTabPages.add(fragmentPersonal);
            tabMenuList.add(HomeTabMenu.WorkSpace);
        }

        // Engagement Center has no condition, so the list and homeTabPages are never empty.
        tabMenuList.add(HomeTabMenu.EngagementCenter);
        homeTabPages.add(FragmentEngagementCenter.newInstance());

        // Every tab page gets the same scroll-panel listener: open reconfigures and closes the
        // recent panel through syncRecentState, and close sets the panel to its closed state.
        for (BaseFragment fragment : homeTabPages) {
            fragment.setScrollContentControlBtnClickListener(new BaseFragment.ScrollContentControlBtnClickListener() {
                @Override
                public void onOpen() {
                    syncRecentState();
                }

                @Override
                public void onClose() {
                    scrollContentLayout.setToClosed();
                }
            });
        }

        return tabMenuList;
    }

    /**
     * Creates the left sliding menu, which can be opened by a touch at the screen edge
     * (TOUCHMODE_MARGIN) and fades at 0.35. It fills it with a HamburgerMenuLayout whose tab
     * entries come from initLeftMenuTabList. Menu events are wired back here: closing the menu
     * shows the content, a selected profile changes the current profile, and a selected tab shows
     * the page at that index.
     */
    private void initSlidingMenu() {
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT, true);

        mLeftMenuLayout = new HamburgerMenuLayout(this);
        // This call also fills homeTabPages, so the menu and the pages agree by index from here
        // on.
        mLeftMenuLayout.setTabMenus(initLeftMenuTabList());
        // disable the EngagementCenter when the service is not available on launch
        mLeftMenuLayout.setDisableTabMenu(SeismicServiceMonitor.isServiceAvailable() ? null : new HomeTabMenu[]{HomeTabMenu.EngagementCenter}, false);
        mLeftMenuLayout.setLayoutContainer(new HamburgerMenuLayout.HamburgerMenuLayoutContainer() {
            @Override
            public void closeHamburgerMenuLayout() {
                slidingMenu.showContent();
            }

            @Override
            public void onProfileMenuSelected(ContentProfile contentProfile) {
                // With curated for you on, the menu's ContentProfile must be matched to a tenant
                // EntityProfile; if none has the same version id, the selection is ignored.
                if (showCuratedForYou) {
                    EntityProfile entityProfile = getEntityProfileByVersionId(contentProfile);
                    if (entityProfile == null) {
                        return;
                    }

                    selectedProfileByLandingPageToggleOnInDC(entityProfile);

                } else {
                    selectedProfileByLandingPageToggleOffInDC(contentProfile);
                }
            }

            @Override
            public void onTabMenuSelected(HomeTabMenu tabMenu, int position) {
                showTabPage(position);
            }
        });
        // Loaded after the container is set, so the menu's callbacks are in place before its data
        // arrives.
        mLeftMenuLayout.loadLeftMenuData();

        slidingMenu.setMenu(mLeftMenuLayout);

        // The menu gets the screen width in pixels as its device distance, and main_block_layout
        // as the view to shade while it is open.
        int screenW = getResources().getDisplayMetrics().widthPixels;
        slidingMenu.setDeviceDistance(screenW);
        slidingMenu.setShadedView(findViewById(R.id.main_block_layout));
        // Opening and closing the menu are each logged as a user action in the "hamburger_menu"
        // category.
        slidingMenu.setOnCloseListener(new SlidingMenu.OnCloseListener() {
            @Override
            public void onClose() {
                UserActionLogger.instance().onUserAction(
                        "hamburger_menu",
                        "hide_hamburger_menu", null);
            }
        });
        slidingMenu.setOnOpenListener(new SlidingMenu.OnOpenListener() {
            @Override
            public void onOpen() {
                UserActionLogger.instance().onUserAction(
                        "hamburger_menu",
                        "open_hamburger_menu", null);
            }
        });
    }

    /**
     * When the newly chosen tab is the home page and the service is unavailable, the navigation
     * overlay is reopened with the profiles kept from the last syncNavigation, provided both were
     * set.
     */
    private void interceptHomepageShow() {
        if (currentTabPage instanceof IHomePageFragment && !SeismicServiceMonitor.isServiceAvailable()) {
            if (entities != null && currentProfile != null) {
                syncNavigation(entities, currentProfile);
            }
        }
    }

    private void showProfilesExploringFromNavigation(ArrayList<EntityProfile> entityProfiles) {
        showProfilesExploring(entityProfiles, true);
    }

    private void showProfilesExploringFromLanding(ArrayList<EntityProfile> entityProfiles) {
        showProfilesExploring(entityProfiles, false);
    }

    /**
     * Reloads the persisted offline document tasks only when the network comes back up; a down
     * event does nothing.
     */
    private void observerNetwork(boolean isNetWorkUp) {
        if (isNetWorkUp) {
            DocOfflineManager.instance().loadPersistedTasks(getUserContext());
        }
    }

    /**
     * Starts the main screen from another activity with no extras.
     */
    public static void openPage(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Adds the "LoginType" extra, which onCreate reads to mark the session as remembered.
     */
    public static void openPageByRememberMe(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("LoginType", "AccountLogin");
        activity.startActivity(intent);
    }

    /**
     * reOrder the profile list for StartExploring to sort curated for you page position
     */
    private void reOrderProfileForStartExploring(ArrayList<EntityProfile> entityProfiles, EntityProfile currentProfile) {
        // Both fields are stored even when the early return below is taken, so
        // interceptHomepageShow and hideContentLayout see the latest values.
        this.currentProfile = currentProfile;
        this.entities = entityProfiles;

        // With no current profile or an empty list, nothing is reordered, nothing is saved and the
        // current profile position stays unchanged.
        if (currentProfile == null || entityProfiles.isEmpty()) return;

        // Records whether any profile in the list is marked default; that decides whether the
        // current profile goes to index 0 or index 1.
        boolean hasDefault = false;
        for (int i = 0; i < entityProfiles.size(); i++) {
            EntityProfile entity = entityProfiles.get(i);
            if (entity.isDefault()) {
                hasDefault = true;
                break;
            }
        }

        // copyList is the same list object as entityProfiles, so the removals and inserts below
        // change the caller's list, which is also the list held in entities.
        ArrayList<EntityProfile> copyList = entityProfiles;
        if (!currentProfile.isDefault()) {
            Iterator<EntityProfile> it = copyList.iterator();
            while (it.hasNext()) {
                EntityProfile entityProfile = it.next();
                if (entityProfile.equals(currentProfile)) {
                    it.remove();
                }
            }

            // Example: [Default, A, B] with current B gives [Default, A] after removal, then
            // [Default, B, A] and position 1. With no default, [A, B, C] and current C gives [C,
            // A, B] and position 0. When hasDefault is true, some other profile is the default, so
            // at least one element remains and index 1 is in range.
            if (hasDefault) {
                copyList.add(1, currentProfile);
                getUserContext().getZenvoVia().setCurrentProfilePosition(1);
            } else {
                copyList.add(0, currentProfile);
                getUserContext().getZenvoVia().setCurrentProfilePosition(0);
            }
        } else {
            getUserContext().getZenvoVia().setCurrentProfilePosition(0);
        }

        // The reordered list is saved for the user's tenant through the content discovery
        // repository.
        UserCredential userCredential = getUserContext().getCredential();
        RepoContentDiscovery repoContentDiscovery = new RepoContentDiscovery(userCredential);
        repoContentDiscovery.saveEntityProfiles(userCredential.getTenant(), copyList);
    }

    /**
     * Both actions go through docReceiver, and the flag set here allows unregisterReceiver to run
     * later.
     */
    private void registerNetworkStateChangeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor.ACTION_SERVICE_AVAILABLE_CHANGED");
        filter.addAction("audio_bar_status");
        this.registerReceiver(docReceiver, filter);
        docReceiverRegistered = true;
    }

    /**
     * Used when curated for you is off. It stores the profile as current, logs the change, reloads
     * the overlay's FragmentZenvoViaV1, and, when ZenvoVia navigation is shown, also reloads the
     * ZenvoVia and home pages among the tabs.
     */
    private void selectedProfileByLandingPageToggleOffInCurated(EntityProfile entityProfile) {
        ContentProfile contentProfile = convertEntityProfileToContentProfile(entityProfile);
        getUserContext().getZenvoVia().setCurrentProfile(contentProfile.getId());
        UserActionLogManager.onProfileChange(contentProfile.getName());
        if (fragmentZenvoVia != null) {
            fragmentZenvoVia.reloadProfileContent(contentProfile);
        }
        if (shownZenvoViaNavigation) {
            for (int i = 0; i < homeTabPages.size(); i++) {
                if (homeTabPages.get(i) instanceof FragmentZenvoViaV1) {
                    ((FragmentZenvoViaV1) homeTabPages.get(i)).reloadProfileContent(contentProfile);
                } else if (homeTabPages.get(i) instanceof IHomePageFragment) {
                    ((IHomePageFragment) homeTabPages.get(i)).reloadProfileContent(contentProfile);
                }
            }
        }
    }

    /**
     * Used when a menu profile is chosen with curated for you off. It stores the new current
     * profile, logs the change and reloads every ZenvoVia and home tab page with it.
     */
    private void selectedProfileByLandingPageToggleOffInDC(ContentProfile contentProfile) {
        // Choosing the profile that is already current changes nothing, so no reload or log
        // happens.
        if (contentProfile.getId().equals(getUserContext().getZenvoVia().getCurrentProfileVersionId())) {
            return;
        }

        getUserContext().getZenvoVia().setCurrentProfile(contentProfile.getId());

        UserActionLogManager.onProfileChange(contentProfile.getName());

        for (int i = 0; i < homeTabPages.size(); i++) {
            if (homeTabPages.get(i) instanceof FragmentZenvoViaV1) {
                ((FragmentZenvoViaV1) homeTabPages.get(i)).reloadProfileContent(contentProfile);
            } else if (homeTabPages.get(i) instanceof IHomePageFragment) {
                ((IHomePageFragment) homeTabPages.get(i)).reloadProfileContent(contentProfile);
            }
        }
    }

    /**
     * Switches to News Center and opens its cover stories tab. If News Center is not in the menu,
     * gotoGivenTab does nothing and the cover stories open only if News Center was already the
     * current page.
     */
    private void showNewsCenterStoriesPage() {
        gotoGivenTab(HomeTabMenu.NewsCenter);

        if (currentTabPage instanceof FragmentNewsCenter) {
            FragmentNewsCenter fragmentNewsCenter = (FragmentNewsCenter) currentTabPage;
            fragmentNewsCenter.showTabCoverStories();
        }
    }

    /**
     * One StartExploring dialog is created once and reused for every call. fromNavigation decides
     * what the user's choice does: opening navigation from the landing page, or switching the
     * profile in place.
     */
    private void showProfilesExploring(ArrayList<EntityProfile> entityProfiles, boolean fromNavigation) {
        if (startExploring == null) {
            startExploring = new StartExploring();
        }

        startExploring.setProfiles(entityProfiles, getUserContext());
        startExploring.show(getSupportFragmentManager(), START_EXPLORING_TAG);

        // The option callback is set after show, on the same instance, so it replaces the callback
        // left by any earlier call.
        startExploring.setOption(new StartExploring.ExploringOption() {
            @Override
            public void exploringResult(EntityProfile entityProfile, ArrayList<EntityProfile> profiles) {
                // From the landing page with the new landing page enabled, the choice opens
                // navigation. Otherwise it switches the ZenvoVia profile in place.
                if (enableNewLandingPage && !fromNavigation) {
                    syncNavigation(profiles, entityProfile);
                } else {
                    selectedProfileByLandingPageToggleOnInDC(entityProfile);
                }
            }
        });
    }

    /**
     * Shows the tab page at the given menu index. Out-of-range positions are ignored, including -1
     * from gotoGivenTab.
     */
    private void showTabPage(int position) {
        if (position < 0 || position >= homeTabPages.size()) {
            return;
        }

        // Any open navigation overlay or recent panel is closed first, so the new page is not
        // covered.
        hideContentLayout();

        final BaseFragment lastPage = currentTabPage;
        currentTabPage = homeTabPages.get(position);
        // Runs after currentTabPage changes, so it checks the page being shown rather than the
        // previous one.
        interceptHomepageShow();
        // Choosing the page already shown only closes the menu, with no fragment transaction.
        if (lastPage == currentTabPage) {
            slidingMenu.showContent();
            return;
        }

        // The position string is the fragment tag, so each slot is added to content_layout once
        // and then only hidden or shown.
        String fragmentTag = String.valueOf(position);
        FragmentManager fm = getSupportFragmentManager();
        Fragment oldFragment = fm.findFragmentByTag(fragmentTag);
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The page is added only if no fragment has this tag and the page is not already attached.
        if (oldFragment == null && !currentTabPage.isAdded()) {
            fragmentTransaction.add(R.id.content_layout, currentTabPage, fragmentTag);
        }

        // The previous page is hidden rather than removed, so its state survives the switch.
        if (lastPage != null) {
            fragmentTransaction.hide(lastPage);
        }
        fragmentTransaction.show(currentTabPage);
        fragmentTransaction.commit();
        currentTabPage.setDefaultTitle();

        // The title comes from the menu's selected entry, so the menu's selection must already
        // match this position.
        setTitle(mLeftMenuLayout.getSelectedTabMenu().getMenuName());

        // A navigation fragment that already existed under this tag gets its navigation title
        // shown again when returned to.
        if (oldFragment instanceof FragmentZenvoViaCuratedForNavigation) {
            ((FragmentZenvoViaCuratedForNavigation) oldFragment).showNavigationTitle();
        }

        slidingMenu.showContent();
    }

    private void showWorkSpaceTabPage() {
        gotoGivenTab(HomeTabMenu.WorkSpace);
    }

    /**
     * Maps the configured default landing page name to a tab. Unknown names are ignored, and a
     * name whose tab is absent does nothing through gotoGivenTab.
     */
    private void switchDefaultLandingPage(String menu) {
        switch (menu) {
            case "Seismic Home Page":
                gotoLandingPage();
                break;

            case "ZenvoVia":
                gotoZenvoVia();
                break;

            case "NewsCenter":
                gotoNewsCenter();
                break;

            default:
                break;
        }
    }

    /**
     * Puts the fragment into navigation_content, replacing whatever was there, and gives it the
     * same scroll-panel listener as the tab pages.
     */
    private void syncCuratedForYouContent(BaseFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.navigation_content, fragment);
        fragmentTransaction.commit();
        fragment.setScrollContentControlBtnClickListener(new BaseFragment.ScrollContentControlBtnClickListener() {
            @Override
            public void onOpen() {
                syncRecentState();
            }

            @Override
            public void onClose() {
                scrollContentLayout.setToClosed();
            }
        });
    }

    /**
     * Looks up the overlay container and the two reference views. It must run before
     * syncNavigation, which uses navigationContent without a null check, and before
     * calculateBottomBar can measure anything.
     */
    private void syncCuratedForYouPage() {
        navigationContent = findViewById(R.id.navigation_content);
        referencePoint = findViewById(R.id.reference_point);
        referencePointTop = findViewById(R.id.reference_point_top);

        calculatorViewHeight();
    }

    /**
     * Puts a navigation fragment into the ZenvoVia tab slot. With fromCuratedForYou false, its
     * Start Exploring choice goes through fromNavigation true, which switches the profile in
     * place.
     */
    private void syncCuratedForYouToZenvoVia() {
        FragmentZenvoViaCuratedForNavigation navigation = FragmentZenvoViaCuratedForNavigation.newInstance().setLeftMenuCallback(this::setLeftMenuScrollOpenEnabled);
        navigation.setFromCuratedForYou(false);
        navigation.setControlStartExploringPage(entityProfiles -> showProfilesExploringFromNavigation(entityProfiles));
        homeTabPages.add(navigation);
    }

    /**
     * Builds the recents and favorites pager inside the scroll panel, links it to the tab layout
     * in both directions and labels the two tabs from items.
     */
    private void syncLandingContent() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragmentRecent = FragmentRecent.newInstance();
        fragmentFavorites = FragmentFavorites.newInstance();
        fragments.add(fragmentRecent);
        fragments.add(fragmentFavorites);
        tabRecentFragmentManager = getSupportFragmentManager();
        tabRecentFragmentAdapter = new TabFragmentAdapter(tabRecentFragmentManager, fragments);
        recentViewpager.setAdapter(tabRecentFragmentAdapter);
        recentTabLayout.setupWithViewPager(recentViewpager);
        recentViewpager.addOnPageChangeListener(new CustomerTabLayout.TabLayoutOnPageChangeListener(recentTabLayout));
        CustomerTabLayout.Tab tab = recentTabLayout.getTabAt(0);
        if (tab != null) {
            tab.setText(items[0]);
        }
        CustomerTabLayout.Tab tabs = recentTabLayout.getTabAt(1);
        if (tabs != null) {
            tabs.setText(items[1]);
        }
    }

    /**
     * Opens the navigation overlay for a profile. It first reorders and saves the profile list,
     * then shows navigation_content. With curated for you on, it shows a curated navigation
     * fragment; otherwise a FragmentZenvoViaV1. Each fragment is created once, kept in its field
     * and put back into the container on later calls, after which the profile is selected in it.
     */
    private void syncNavigation(ArrayList<EntityProfile> entityProfiles, EntityProfile currentProfile) {
        reOrderProfileForStartExploring(entityProfiles, currentProfile);

        navigationContent.setVisibility(View.VISIBLE);

        if (showCuratedForYou) {
            if (curatedForNavigation == null) {
                curatedForNavigation = FragmentZenvoViaCuratedForNavigation.newInstance();
                curatedForNavigation.setFromCuratedForYou(true);
                curatedForNavigation.setLeftMenuCallback(this::setLeftMenuScrollOpenEnabled);
                curatedForNavigation.setControlStartExploringPage(profiles -> showProfilesExploringFromLanding(profiles));
            }
            syncCuratedForYouContent(curatedForNavigation);
            selectedProfileByLandingPageToggleOnInCurated(currentProfile);
        } else {
            if (fragmentZenvoVia == null) {
                fragmentZenvoVia = FragmentZenvoViaV1.newInstance();
                fragmentZenvoVia.setLeftMenuCallback(this::setLeftMenuScrollOpenEnabled);
            }
            syncCuratedForYouContent(fragmentZenvoVia);
            selectedProfileByLandingPageToggleOffInCurated(currentProfile);
        }
    }

    /**
     * The observer is tied to this activity's lifecycle; every network change event goes to
     * observerNetwork.
     */
    private void syncNetObserver() {
        SeismicServiceMonitor.networkChangedEvent().observe(this, (isNetWorkUp) -> observerNetwork(isNetWorkUp));
    }

    /**
     * Sets up the drag-down recents and favorites panel. Its scroll status shows or hides the
     * color_filter dim layer, and the panel holds the pager built by syncLandingContent.
     */
    private void syncRecent() {
        colorFilter = findViewById(R.id.color_filter);
        scrollContentLayout = findViewById(R.id.recent_favorite_layout);
        scrollContentLayout.setOnScrollChangedListener(new ScrollContentLayout.OnScrollChangedListener() {
            public void onScrollProgressChanged(float progress) {
            }

            public void onScrollFinished(ScrollContentLayout.Status status) {
                // When the panel has fully exited, the dim layer goes away and the current page's
                // soft keyboard is hidden; every other status keeps the dim layer visible.
                if (status == ScrollContentLayout.Status.EXIT) {
                    colorFilter.setVisibility(View.GONE);
                    if (currentTabPage != null) {
                        currentTabPage.hideSoftKeyboard();
                    }
                } else {
                    colorFilter.setVisibility(View.VISIBLE);
                }
                // Reaching OPENED immediately starts the exit move again.
                if (status == ScrollContentLayout.Status.OPENED) {
                    scrollContentLayout.setToExit();
                }
            }

            public void onChildScroll(int scrollY) {

            }
        });

        recentViewpager = scrollContentLayout.findViewById(R.id.recent_favorite_viewpager);
        recentTabLayout = scrollContentLayout.findViewById(R.id.tab_recent_favorite_layout);
        recentTabLayout.setSelectedTabIndicatorColor(SMTheme.sharedInstance().getCustomColor());
        // The tab layout holds exactly the two tabs, recents and favorites.
        recentTabLayout.setCustomerTabDisplayNum(2);

        calculatorViewHeight();
        syncLandingContent();
    }

    /**
     * Reconfigures the recent panel each time a page's open control is used. The minimum offset is
     * viewHeight minus 25 dp, the maximum is half the screen height (1000 px on a 2000 px screen),
     * and the exit offset is MINI_OFFSET. The background is fully transparent, and the panel is
     * left in its closed state.
     */
    private void syncRecentState() {
        scrollContentLayout.setMinOffset(viewHeight - ScreenUtil.dip2px(this, 25f));
        scrollContentLayout.setMaxOffset((int) (ScreenUtil.getScreenHeight(this) * 0.5));
        scrollContentLayout.setExitOffset(MINI_OFFSET);
        scrollContentLayout.setIsSupportExit(true);
        scrollContentLayout.setDraggable(true);
        scrollContentLayout.setVisibility(View.VISIBLE);
        scrollContentLayout.setBackgroundColor(Color.parseColor("#00000000"));
        scrollContentLayout.setAllowHorizontalScroll(true);
        scrollContentLayout.setToClosed();
    }

    /**
     * Unregisters docReceiver only if registerNetworkStateChangeReceiver ran.
     */
    private void unregisterReceiver() {
        if (docReceiver != null && docReceiverRegistered) {
            this.unregisterReceiver(docReceiver);
        }
    }

    /**
     * When the application context holds "share_data", ShareActivity is opened with that object
     * cast to ShareTask; nothing happens when it is null.
     */
    private void verifyNeedToShare() {
        ContextBase appContext = ApplicationContext.getInstance();
        Object obj = appContext.getData("share_data");
        if (obj != null) {
            Intent intent = new Intent(this, ShareActivity.class);
            intent.putExtra("share_task_data", (ShareTask) appContext.getData("share_data"));
            startActivity(intent);
        }
    }

    /**
     * Posts what 1 to _handler at once and then every 900000 ms, which is 15 minutes, from the
     * Timer's own thread. The timer is kept in cacheTimer for cancellation in onDestroy.
     */
    public void cacheDataToDisk() {
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                _handler.sendEmptyMessage(1);
            }
        };
        Timer timer = new Timer();
        cacheTimer = timer;
        long delay = 0; // milliseconds
        long intervalPeriod = 900000L;
        timer.schedule(tt, delay, intervalPeriod);
    }

    /**
     * The title is the selected menu entry's name once the menu exists and has a selection; before
     * that it falls back to BaseActivity's title.
     */
    @Override
    public String getPageTitle() {
        if (mLeftMenuLayout != null && mLeftMenuLayout.getSelectedTabMenu() != null) {
            return mLeftMenuLayout.getSelectedTabMenu().getMenuName();
        } else {
            return super.getPageTitle();
        }
    }

    public void gotoCollections() {
        gotoGivenTab(HomeTabMenu.Collection);
    }

    public void gotoZenvoVia() {
        gotoGivenTab(HomeTabMenu.ZenvoVia);
    }

    public void gotoEngagementCenter() {
        gotoGivenTab(HomeTabMenu.EngagementCenter);
    }

    public void gotoLandingPage() {
        gotoGivenTab(HomeTabMenu.LandingPage);
    }

    public void gotoNewsCenter() {
        gotoGivenTab(HomeTabMenu.NewsCenter);
    }

    public void gotoWorkSpace() {
        gotoGivenTab(HomeTabMenu.WorkSpace);
    }

    /**
     * Only checks for profiles. It logs an error and returns false when the ZenvoVia profile list
     * is empty.
     */
    public boolean initCurrentContentProfile() {
        if (!getUserContext().getZenvoVia().hasProfiles()) {
            SMLog.e(LOG_TAG, "initCurrentContentProfile() profile list is empty.");
            return false;
        }
        return true;
    }

    /**
     * Ensures a folder whose path is DIRECTORY_DOWNLOADS, then the user id, then "temp", joined
     * with the file separator.
     */
    public void initDownloadFolder() {
        String path = Environment.DIRECTORY_DOWNLOADS + File.separatorChar +
                UserInfoPrefs.instance().getUserId()
                + File.separatorChar + "temp";
        FileSystemHelper.ensureFolderExist(path);

        LocalFileStore.sharedInstance().ensureLocalStoreDirExist();    // create local store dir
    }

    /**
     * Forwards the flag to every tab page and then updates the menu's disabled Engagement Center
     * entry, passing true as the second argument. The handler callback passes true here when the
     * monitor reports the service unavailable.
     */
    public void networkStateChangeRefresh(boolean isServiceAvailable) {
        for (int i = 0; i < homeTabPages.size(); i++) {
            homeTabPages.get(i).networkChangeRefresh(isServiceAvailable);
        }
        // disable the EngagementCenter when the service is not available
        mLeftMenuLayout.setDisableTabMenu(isServiceAvailable ? new HomeTabMenu[]{HomeTabMenu.EngagementCenter} : null, true);
    }

    /**
     * Builds the screen in a fixed order. Feature flags are read before the tab list is built
     * because initLeftMenuTabList depends on them. Views are looked up before the menu and panel
     * use them. The menu and pages must exist before showTabPage(0). Pending push messages and the
     * default landing page are applied last, so they can move away from tab 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a user context nothing is built. The flag tells onDestroy to skip receiver and
        // offline cleanup.
        if (getUserContext() == null) {
            this.finish();
            isFinishedOnCreateProcess = true;
            return;
        }

        // Both checks read the What's New preferences stored under the current user id.
        boolean isNewFeaturesTriggered = WhatNewPrefs.instance(getCurrentUserId()).hasNewFeatures();
        boolean hasNewLocalFeature = WhatNewPrefs.instance(getCurrentUserId()).hasLocalFeature();
        // The What's New screen is shown only when ZenvoVia is enabled and remote or local new
        // features exist. It gets an intent to start this activity again.
        boolean zenvoViaEnable = FeatureFlagManager.get().zenvoViaEnable().blockingSingle(false) && (isNewFeaturesTriggered || hasNewLocalFeature);

        if (zenvoViaEnable) {
            ArrayList<Integer> newFeatures = WhatNewPrefs.instance(getCurrentUserId()).getWhatsNew();
            ArrayList<String> localFeatureJson = WhatNewPrefs.instance(getCurrentUserId()).getLocalFeatureNew();
            ArrayList<Integer> localNewList = WhatNewPrefs.instance(getCurrentUserId()).getLocalResourceNew(localFeatureJson);

            if ((newFeatures != null && newFeatures.size() > 0) ||
                    (localNewList != null && localNewList.size() > 0)) {

                // Remote feature ids come first and local ones after; for example remote [3] and
                // local [5, 6] give [3, 5, 6].
                ArrayList<Integer> identifyNewFeatures = new ArrayList<>();
                if (newFeatures != null && newFeatures.size() > 0) {
                    identifyNewFeatures.addAll(newFeatures);
                }

                if (localNewList != null && localNewList.size() > 0) {
                    identifyNewFeatures.addAll(localNewList);
                }

                // WhatsNewActivity receives the merged list and an intent for this activity to
                // start again afterwards, and this instance is finished.
                Intent intent = new Intent(this, WhatsNewActivity.class);
                Intent nextIntent = new Intent(this, MainActivity.class);
                intent.putExtra("intent_whats_new_parameter", nextIntent);
                intent.putExtra("intent_new_features", identifyNewFeatures);
                startActivity(intent);
                finish();
            }
        }

        setContentView(R.layout.activity_main);

        NewRelicUtils.getInstance().updateUserData();
        CrashReporter.updateUserInfo();
        SeismicServiceMonitor.checkServiceAvailable();

        com.zenvovia.common.app.SeismicApp.instance().setSourceDocCollaborator(null);
        ClipDataHandler.installClipHandler(this, this, getUserContext().getApplicationSetting());

        PushManager.bindUserWithDeviceToken(getUserCredential());

        // The preferences are created here so onKeyDown can store the remember-me timeout on exit.
        saveSharedPreferences = new SaveSharedPreferences(this);
        enableNewLandingPage = FeatureFlagManager.get().isNewHomePageEnabled(false, false).blockingFirst(false);
        // ZenvoVia navigation counts as shown only when its flag, the new landing page flag and
        // existing profiles all hold.
        shownZenvoViaNavigation = FeatureFlagManager.get().isShowZenvoViaNavigation().blockingFirst(false) && enableNewLandingPage
                && getUserContext().getZenvoVia().hasProfiles();
        showCuratedForYou = FeatureFlagManager.get().enableProfileLandingPage().blockingFirst(false);
        // Its result is not used here; it only logs when there are no profiles.
        initCurrentContentProfile();
        // The overlay views and panel views must be found before initSlidingMenu, because the tab
        // pages' listeners and showTabPage use them.
        syncCuratedForYouPage();
        syncRecent();
        initImageLoader();
        cacheDataToDisk();
        initDownloadFolder();
        // Fills homeTabPages and the menu. Every later call that shows a tab depends on this.
        initSlidingMenu();
        // Runs after the menu is built, so every other open activity is finished before the first
        // tab is shown.
        clearAllPreviousPages();
        initLeftMenuDataListener();
        // The first menu entry is shown at launch; a default landing page set below may switch
        // away from it.
        showTabPage(0);
        registerNetworkStateChangeReceiver();
        // Runs after showTabPage(0), so the menu and pages that handlePushMsg switches between
        // already exist.
        handlePushMsg();

        // opened through a remembered account login
        if (!TextUtils.isEmpty(getIntent().getStringExtra("LoginType"))) {
            SeismicApp.instance().setRemember(true);
        }
        // init the sds service
        SdsObserver.init(getUserCredential().getTenant(), this);
        // init the live sends service
        LiveSendsService.init(this, this, getUserContext());

        // debugger dump the info
        AppInfoDebugger.dumpAppInfo();

        // Listens for network up and down events from SeismicServiceMonitor for the lifetime of
        // the activity.
        syncNetObserver();
        // Switch to the configured default landing page.
        String menu = getUserContext().getApplicationSetting().getDefaultLandingPage();
        // An empty setting leaves the first tab in place.
        if (!TextUtils.isEmpty(menu)) {
            switchDefaultLandingPage(menu);
        }
    }

    /**
     * The timer is cancelled even when onCreate ended early. Receiver and offline cleanup are
     * skipped in that case, because neither was set up.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cacheTimer != null) {
            cacheTimer.cancel();
        }
        // Taken when onCreate finished early, since the receiver was never registered.
        if (isFinishedOnCreateProcess) return;
        unregisterReceiver();
        // clean unused offline data and temp files on an IO task.
        AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, () -> cleanUnusedOfflineData());
    }

    /**
     * Back key order: first close the overlay or recent panel, then let the current page consume
     * the key, and otherwise require a second press within 2000 ms to exit. Other keys are not
     * handled here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // A back press that closed the overlay or panel ends here.
            if (hideContentLayout(true)) {
                return true;
            } else if (currentTabPage != null && currentTabPage.onBackPressed()) {
                return true;
            } else {
                // Example: a press at time t shows the toast and stores t; a second press at t +
                // 1500 is within 2000 ms and exits, but a press at t + 2500 only shows the toast
                // again.
                if (System.currentTimeMillis() - mExitTime > 2000) {
                    UIViewUtils.showToast(getApplicationContext(), getString(R.string.tips_quit_app));
                    mExitTime = System.currentTimeMillis();
                } else {
                    // On exit, the remember-me timeout time is stored, this screen and any
                    // ScreenLocker are finished, the user is marked logged out, and audio playback
                    // and its bar are stopped.
                    saveSharedPreferences.setCurrentRememberMeTimeout(System.currentTimeMillis());
                    finish();
                    if (ScreenLocker.instance() != null) {
                        ScreenLocker.instance().finish();
                    }
                    getUserContext().setLoggedIn(false);
                    //if close current page,we should clear player data
                    AudioPlayer.get().stop();
                    AudioPlayer.get().setShowingBar(false);
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Handles a push message delivered to the running activity. Unlike handlePushMsg, it only
     * switches to the matching tab and stores live-send or weekly messages; it opens no document
     * screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Serializable serializablePushMsg = intent.getSerializableExtra("INTENT_KEY_PUSH_MSG.com.zenvovia.common.push.PushMsg");
        PushMsg pushMsg = (PushMsg) serializablePushMsg;
        PNLogger.get().info(pushMsg, LOG_TAG + "->onNewIntent->", " pushMsg = " + (pushMsg == null ? "Null" : pushMsg.toString()));
        if (pushMsg != null) {
            if (pushMsg instanceof ArticlePushMsg) {
                showNewsCenterStoriesPage();
            } else if (pushMsg instanceof WorkSpacePushMsg) {
                showWorkSpaceTabPage();
            } else if (pushMsg instanceof LiveSendPushMsg) {
                this.liveSendPushMsg = (LiveSendPushMsg) pushMsg;
                showLiveSendTabPage();
            } else if (pushMsg instanceof WeeklyPushMsg){
                this.weeklyPushMsg = (WeeklyPushMsg)pushMsg;
                showLiveSendTabPage();
            }
        }
    }

    /**
     * Callback for opening a universal link as a document. An error dismisses the progress and
     * shows either the connection-lost text when offline or the error itself, and returns false.
     * News Center JSON documents open as an article; other documents go to openDocNode with their
     * download status, and both return true. A null node with no error shows the failure toast and
     * returns false.
     */
    @Override
    public boolean onOpenDocNodeWithPossibleErrorMsg(DocNode docNode, String error) {
        if (error != null) {
            LoadingProgress.dismissLoadingProgress();
            if (!SeismicServiceMonitor.isServiceAvailable()) {
                UIViewUtils.showToast(MainActivity.this, getString(R.string.error_connection_lost_txt));
            } else {
                UIViewUtils.showToast(MainActivity.this, error);
            }
        } else {
            if (docNode != null) {
                if (docNode.getDocumentType() == DocumentType.JSON && docNode.getProductType().isFromNewsCenter()) {
                    ArticleViewHelper.startArticleActivity(MainActivity.this, docNode);
                    LoadingProgress.dismissLoadingProgress();
                } else {
                    ViewBindDataDoc docData = new ViewBindDataDoc(docNode);
                    openDocNode(docData, docData.getDownloadStatus());
                }
                return true;
            } else {
                LoadingProgress.dismissLoadingProgress();
                UIViewUtils.showToast(MainActivity.this, getString(R.string.open_universal_link_failed));
                LoadingProgress.dismissLoadingProgress();
            }
        }
        return false;
    }

    /**
     * The toolbar home button opens the hamburger menu; other items go to BaseActivity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                showMenu();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Forwards a profile list change to the menu, which builds its profile entries.
     */
    public void onProfileListChanged() {
        mLeftMenuLayout.onProfileListChanged();
    }

    /**
     * Passes the permission result on to every non-null fragment held by the support fragment
     * manager, so tab pages can react to the requests they started.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        final List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * A pending universal link opens DocShowActivity, and pending share data and the upgrade check
     * are handled on every resume, not only at launch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(SMContentUniversalLink.toBeOpenedLinkUri != null) {
            startActivity(new Intent(this, DocShowActivity.class));
        }
        verifyNeedToShare();
        checkSeismicUpgrade();
    }

    /**
     * Returns a listener that moves the given pager to the selected tab's position; reselection
     * and unselection do nothing.
     */
    CustomerTabLayout.OnTabSelectedListener onTabSelectedListener(final ViewPager vp) {
        return new CustomerTabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(CustomerTabLayout.Tab tab) {
                vp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(CustomerTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(CustomerTabLayout.Tab tab) {
            }
        };
    }

    /**
     * MINI_OFFSET is measured again whenever the window gains focus, when the reference views have
     * window positions.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            calculateBottomBar();
        }
    }

    /**
     * Callback for opening a universal link as a folder. Errors are shown as in the document
     * callback, a null folder shows the failure toast, and otherwise the folder opens as a
     * list-only sub-folder page.
     */
    @Override
    public void openFolderNodeV2(FolderNode folderNode, FolderType folderType, String errorMsg) {
        if (errorMsg != null) {
            LoadingProgress.dismissLoadingProgress();
            if (!SeismicServiceMonitor.isServiceAvailable()) {
                UIViewUtils.showToast(this, getString(R.string.error_connection_lost_txt));
            } else {
                UIViewUtils.showToast(this, errorMsg);
            }
        } else {
            if (folderNode == null) {
                LoadingProgress.dismissLoadingProgress();
                UIViewUtils.showToast(MainActivity.this, getString(R.string.open_universal_link_failed));
                LoadingProgress.dismissLoadingProgress();
                return;
            }

            intentToSubFolderActivity(ContentListViewType.listOnly, folderNode.getId(),
                    folderNode.getFullPath(), folderNode.getName(), folderType, false
            );
        }
    }

    /**
     * Used with curated for you on when a profile is selected in the overlay. It stores the
     * profile as current and reloads the overlay's curated fragment with false. When ZenvoVia
     * navigation is shown, it also reloads every navigation tab page with true.
     */
    public void selectedProfileByLandingPageToggleOnInCurated(EntityProfile target) {
        getUserContext().getZenvoVia().setCurrentProfile(target.getProfileVersionId());
        UserActionLogManager.onProfileChange(target.getProfileVersionName());
        if (curatedForNavigation != null) {
            curatedForNavigation.reloadCuratedNavigationPage(target, false);
        }
        if (shownZenvoViaNavigation) {
            for (int i = 0; i < homeTabPages.size(); i++) {
                if (homeTabPages.get(i) instanceof FragmentZenvoViaCuratedForNavigation) {
                    ((FragmentZenvoViaCuratedForNavigation) homeTabPages.get(i)).reloadCuratedNavigationPage(target, true);
                }
            }
        }
    }

    /**
     * Used for profiles chosen in the menu or the Start Exploring dialog. It stores the profile,
     * updates the menu's current profile entry and reloads every navigation tab page with true;
     * the overlay's curated fragment is not reloaded here.
     */
    public void selectedProfileByLandingPageToggleOnInDC(EntityProfile target) {
        getUserContext().getZenvoVia().setCurrentProfile(target.getProfileVersionId());
        UserActionLogManager.onProfileChange(target.getProfileVersionName());
        setCurrentProfile(convertEntityProfileToContentProfile(target));
        for (int i = 0; i < homeTabPages.size(); i++) {
            if (homeTabPages.get(i) instanceof FragmentZenvoViaCuratedForNavigation) {
                ((FragmentZenvoViaCuratedForNavigation) homeTabPages.get(i)).reloadCuratedNavigationPage(target, true);
            }
        }
    }

    /**
     * The menu update is passed to RunInUIThread.smartRun, so callers can call this from any place
     * that reaches it.
     */
    public void setCurrentProfile(ContentProfile contentProfile) {
        RunInUIThread.smartRun(
                new Runnable() {
                    @Override
                    public void run() {
                        mLeftMenuLayout.setCurrentProfile(contentProfile);
                    }
                }
        );
    }

    /**
     * Fragments call this to turn edge-swipe opening of the menu on with TOUCHMODE_MARGIN or off
     * with TOUCHMODE_NONE.
     */
    public void setLeftMenuScrollOpenEnabled(boolean enabled) {
        if (enabled) {
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        } else {
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        }
    }

    public void showLoadingProgress() {
        LoadingProgress.showLoadingProgress(MainActivity.this);
        LoadingProgress.toastWhenNetworkDisconnection();
    }

    /**
     * After opening the menu, the curated for you entry is marked in it when the new landing
     * page's navigation overlay is visible.
     */
    public void showMenu() {
        slidingMenu.showMenu();

        if (enableNewLandingPage && navigationContent != null && navigationContent.getVisibility() == View.VISIBLE) {
            mLeftMenuLayout.showCuratedForYou();
        }
    }

    /**
     * Closes the navigation overlay and the recent panel and returns true if either was open. When
     * the overlay is open, the back key is used and the service is offline, it returns false at
     * once, so the back press goes on to the page and the exit check and the panel is left as it
     * is.
     */
    public boolean hideContentLayout(boolean isBackKey) {
        boolean hasConsumed = false;
        if (enableNewLandingPage && navigationContent != null && navigationContent.getVisibility() == View.VISIBLE) {
            if (isBackKey && !SeismicServiceMonitor.isServiceAvailable()) {
                return false;
            }
            navigationContent.setVisibility(View.GONE);
            hasConsumed = true;
            // After the overlay closes, the landing page's profile view is refreshed with the
            // profiles from the last syncNavigation.
            if (entities != null && !entities.isEmpty()) {
                fragmentLandingPage.updateProfileView(entities);
            }
        }

        // Any panel status other than EXIT counts as open and starts its exit.
        if (scrollContentLayout != null && scrollContentLayout.getCurrentStatus() != ScrollContentLayout.Status.EXIT) {
            scrollContentLayout.setToExit();
            hasConsumed = true;
        }
        return hasConsumed;
    }

    private void showLiveSendTabPage() {
    }

    @Override
    protected boolean swipeBackEnable() {
        return false;
    }
}

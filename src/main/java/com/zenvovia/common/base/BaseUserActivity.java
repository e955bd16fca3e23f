/*
 * Base activity for signed-in pages. onCreate wraps every page in a common layout holding a
 * content container and an audio player bar slot, so the setContentView overrides place subclass
 * views inside that container; it then runs the parseAndInitData and initView hooks. On resume it
 * moves AudioPlayer's shared bar into this page when the bar is showing. It also provides the
 * cached user context lookup, loading and dialog helpers, and routing to document detail and
 * subfolder pages through the Router and WorkSpaceRouterService.
 */
package com.zenvovia.common.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;

import com.zenvovia.common.R;
import com.zenvovia.common.api.IAppService;
import com.zenvovia.common.api.WorkSpaceRouterService;
import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.login.ILoginFlowActivity;
import com.zenvovia.common.model.FolderType;
import com.zenvovia.common.model.ViewBindDataDoc;
import com.zenvovia.common.podcasting.AudioPlayerBar;
import com.zenvovia.common.podcasting.IPodCastingActivity;
import com.zenvovia.common.podcasting.model.Music;
import com.zenvovia.common.podcasting.service.AudioPlayer;
import com.zenvovia.common.podcasting.utils.AnimationUtils;
import com.zenvovia.common.util.ImageLoaderHelper;
import com.zenvovia.common.util.ToastUtil;
import com.zenvovia.common.view.ContentListViewType;
import com.zenvovia.common.view.IAppView;
import com.zenvovia.common.view.IUserRelatedView;
import com.zenvovia.common.view.loading.LoadingProgress;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.gateway.datamodel.FolderNode;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.widget.StatusBarLifeCycleObserver;
import com.jalvovel.zenvovia.widget.dialog.CommonDialog;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.service.ServiceManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.uber.autodispose.AutoDisposeConverter;

@SuppressLint("Registered")
public class BaseUserActivity extends ActivityEx implements IAppView, IUserRelatedView {

    /**
     * Set from AudioPlayer's current music when the bar's show control fires.
     */
    public Music music;
    /**
     * Slot in the common layout (R.id.audio_bar) that hosts the shared player bar; hidden whenever
     * the bar is closed or expanded.
     */
    protected FrameLayout audioPlayerBarContent;
    /**
     * R.id.audio_content in the common layout; every setContentView override adds into it, so it
     * must exist before they run.
     */
    private FrameLayout container;
    private View pageContent;
    /**
     * Single bar instance taken from AudioPlayer and moved between activities; refreshed on every
     * onResume.
     */
    private AudioPlayerBar playerBar;
    private UserContext mUserContext;

    /**
     * Returns without doing anything when no credential exists. blockingFirst waits on the calling
     * thread for the flag's first value. FLAG_SECURE is added when either the flag or the stored
     * preference is on, and it is set before the layout is installed in onCreate.
     */
    private void addSecureFlag() {
        if (!isUserContextReady()) {
            return;
        }

        Boolean isSecureWindowEnable = FeatureFlagManager.get().isSecureWindowEnable(false).blockingFirst();
        if (isSecureWindowEnable || new SaveSharedPreferences(getApplication()).getEnableSecureWindow()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Initialises the global ImageLoader with the user's credential at most once per process, and
     * only after a user context exists.
     */
    private void checkInitImageLoader() {
        if ((getUserContext() != null) && (!ImageLoader.getInstance().isInited())) {
            ImageLoaderHelper.initImageLoader(this, getUserCredential());
        }
    }

    private void syncBarEvent() {
        // Installs the bar's close and show callbacks; this runs again every time the bar is
        // attached to this page.
        playerBar.setOption(new AudioPlayerBar.ControlOption() {
            @Override
            public void closeControl() {
                // Close: slides the bar out, then, once the animation ends, detaches it, hides the
                // slot and stops playback.
                AnimationUtils.slideToDown(playerBar, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        FrameLayout parent = (FrameLayout) playerBar.getParent();
                        if (parent != null) parent.removeView(playerBar);
                        audioPlayerBarContent.setVisibility(View.GONE);
                        AudioPlayer.get().stop();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void showControl() {
                // Show: opens the full audio player page for the current music, then slides the
                // bar out and hides the slot, leaving the bar attached and playback untouched.
                music = AudioPlayer.get().getMusic();
                syncAudioPlayerPanel(music, true);
                AnimationUtils.slideToDown(playerBar, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        audioPlayerBarContent.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
    }


    public boolean alertNetworkConnection() {
        return ToastUtil.alertNetworkConnection();
    }


    /**
     * Use with RxJava's as(...) so that subscriptions are disposed at ON_DESTROY of this activity.
     */
    protected <T> AutoDisposeConverter<T> bindLifecycle() {
       return  com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));

    }

    @Override
    public UserContext getUserContext() {
        // Caches the first non-null result; later user changes in SeismicApp are not seen here,
        // apart from the refresh in onCreate.
        if (mUserContext == null) {
            mUserContext = SeismicApp.instance().getUserContext();
        }
        return mUserContext;
    }

    /**
     * Returns null when no user context exists, which is exactly what isUserContextReady tests.
     */
    public UserCredential getUserCredential() {
        if (getUserContext() == null) {
            return null;
        }
        return getUserContext().getCredential();
    }


    protected String getCurrentUserId() { // not getUserId(): ContextWrapper has a hidden int getUserId()
        // Requires a logged-in user, because the credential is used without a null check.
        return getUserCredential().getUserId();
    }

    @Override
    public void hideLoading(String tag) {
        // The tag is ignored; any loading dialog is dismissed.
        LoadingProgress.dismissLoadingProgress();
    }

    public void hideProgressBar() {
        LoadingProgress.dismissLoadingProgress();
    }


    /**
     * Popular-list docs open the ZenvoVia detail page; all others open the WorkSpace V2 detail
     * page. A null doc is ignored.
     */
    public void intentToDocDetail(ViewBindDataDoc doc, boolean fromMostPopular) {
        if (doc == null) {
            return;
        }
        if (fromMostPopular){
            com.xiaojinzi.component.impl.Navigator builder = Router.with(getActivity());
            builder.hostAndPath("ZenvoVia/DocDetail");
            builder.putSerializable("intent_explorer_content", doc);
            builder.forward();
        }else{
            //跳转至新的workspaceV2的文档详情页
            com.xiaojinzi.component.impl.Navigator builder = Router.with(getActivity());
            builder.hostAndPath("WorkSpace/DocDetail");
            builder.putSerializable("intent_explorer_content", doc);
            // Stored as a boxed Boolean false through putSerializable.
            builder.putSerializable("intent_type", false);
            builder.forward();
        }

    }

    public void intentToSubFolderActivity(ContentListViewType contentListViewType, String fullPath,
                                          String title, FolderType folderType) {
        // No node id is passed, so the full overload derives the folder id from fullPath.
        intentToSubFolderActivity(contentListViewType, null, fullPath, null, title,
                folderType, null, false, false);
    }


    public boolean isUserContextReady() {
        return getUserCredential() != null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addSecureFlag();
        // Installs the wrapper layout before the hooks, so parseAndInitData and initView can call
        // setContentView into the container.
        setCommonContentView(R.layout.audio_player_base);
        // Refreshes the cached context even if addSecureFlag already filled it through
        // getUserContext.
        mUserContext = SeismicApp.instance().getUserContext();
        getLifecycle().addObserver(new StatusBarLifeCycleObserver(this));
        // parseAndInitData runs before initView; both return values are ignored here.
        parseAndInitData(savedInstanceState);
        initView(savedInstanceState);
        // Runs last, once the user context has been loaded.
        checkInitImageLoader();
    }

    @Override
    protected void onPause() {
        // Dismisses a leftover loading dialog only when the page is going away.
        if (isFinishing()) {
            LoadingProgress.dismissLoadingProgress();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bar is a shared view: it is detached from whichever page held it before checking
        // whether it should show here.
        playerBar = AudioPlayer.get().getPlayerBar();
        if (playerBar != null) {
            FrameLayout parent = (FrameLayout) playerBar.getParent();
            if (parent != null) parent.removeView(playerBar);
            if (AudioPlayer.get().isShowingBar()) {
                // After 200 ms, login-flow and podcasting pages keep the bar hidden; every other
                // page attaches it and posts a null "audio_player_bar_shown" event.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 应该排除 ILoginFlowActivity 和 IPodCastingActivity 的类型
                        if ((BaseUserActivity.this instanceof ILoginFlowActivity)
                                || (BaseUserActivity.this instanceof IPodCastingActivity)) {
                            //这些类型不展示播放栏
                        }else {
                            syncAudioPlayerBar();
                            LiveEventBus.get("audio_player_bar_shown").post(null);
                        }
                    }
                }, 200);
            }
        }
    }

    public void setCommonContentView(int resId) {
        ViewGroup rootFrameLayout = findViewById(android.R.id.content);
        // Clears the window content so the common layout becomes its only child.
        rootFrameLayout.removeAllViews();

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the MATCH_PARENT params are set by hand; the layout's
        // background is cleared.
        pageContent = inflater.inflate(resId, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        pageContent.setLayoutParams(params);
        pageContent.setBackgroundDrawable(null);

        rootFrameLayout.addView(pageContent);
        // Both lookups must succeed for the setContentView overrides and the player bar to work.
        audioPlayerBarContent = pageContent.findViewById(R.id.audio_bar);
        container = pageContent.findViewById(R.id.audio_content);
    }

    @Override
    public void setContentView(int resId) {
        // Inflates into the container instead of the window, so the audio bar slot stays in place;
        // setCommonContentView must have run first.
        LayoutInflater.from(this).inflate(resId, container, true);
        setupTranslucentStatusBar();
    }

    @Override
    public void showLoading(String tag, String loadingMessage, boolean needCancel, String cancelToastMessage) {
        // The cancel toast is registered only when cancelling is allowed and a non-empty message
        // is given.
        if (needCancel && !TextUtils.isEmpty(cancelToastMessage)) {
            LoadingProgress.onCancelToast(cancelToastMessage, 0);
        }
        LoadingProgress.showLoadingProgress(getActivity(), loadingMessage);
    }

    @Override
    public void showTipsDialog(String title, String reason) {
        CommonDialog.showErrorDialogWithIOSStyle(getActivity(), title, reason);
    }

    protected void syncAudioPlayerBar() {
        // Relies on playerBar being non-null, as checked in onResume. Registers the bar for play
        // events, moves it into this page's slot, slides it in, shows the playing state and
        // reinstalls its controls.
        AudioPlayer.get().addOnPlayEventListener(playerBar);
        FrameLayout parent = (FrameLayout) playerBar.getParent();
        if (parent != null) parent.removeView(playerBar);
        audioPlayerBarContent.setVisibility(View.VISIBLE);
        audioPlayerBarContent.addView(playerBar);
        AnimationUtils.slideShow(audioPlayerBarContent);
        playerBar.playing();
        syncBarEvent();
    }

    protected void syncAudioPlayerPanel(Music music, boolean playing) {

        // A null music falls back to AudioPlayer's current track; the log carries a Throwable so
        // the call stack is recorded.
        if (music == null) {
            SMLog.e("AudioPlayer", new Throwable(), "music object is null.");
            music = AudioPlayer.get().getMusic();
        }
        IAppService service = ServiceManager.get(IAppService.class);
        if (service == null) {
            return;
        }
        // The playing flag is passed through as the service's third argument.
        service.gotoAudioPlayerPage(this, music, playing);
    }


    public void intentToSubFolderActivity(ContentListViewType contentListViewType,
                                          String fullPath, String nodeId, String title,
                                          FolderType folderType) {
        intentToSubFolderActivity(contentListViewType, null, fullPath, nodeId, title,
                folderType, null, false, false);
    }

    public void intentToSubFolderActivity(ContentListViewType contentListViewType,
                                          String fullPath, String nodeId, String title,
                                          FolderType folderType, String commentId) {
        intentToSubFolderActivity(contentListViewType, null, fullPath, nodeId, title,
                folderType, commentId, false, false);
    }

    @Override
    public void setContentView(View view) {
        // Adds into the container, not the window, like the other overrides.
        container.addView(view);
        setupTranslucentStatusBar();
    }

    public void intentToSubFolderActivity(ContentListViewType contentListViewType, String fullPath,
                                          String title, FolderType folderType,
                                          boolean needToRefreshContentListBeforeReturning) {
        intentToSubFolderActivity(contentListViewType, null, fullPath, null, title,
                folderType, null, false, needToRefreshContentListBeforeReturning);
    }


    public void intentToSubFolderActivity(ContentListViewType contentListViewType, String versionId,
                                          String fullPath, String title, FolderType folderType,
                                          boolean isFromSearch) {
        intentToSubFolderActivity(contentListViewType, versionId, fullPath, null, title,
                folderType, null, isFromSearch, false);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        container.addView(view, params);
        setupTranslucentStatusBar();
    }



    public void intentToSubFolderActivity(ContentListViewType contentListViewType, String versionId,
                                          String fullPath, String nodeId, String title,
                                          FolderType folderType, boolean isFromSearch) {
        intentToSubFolderActivity(contentListViewType, versionId, fullPath, nodeId, title,
                folderType, null, isFromSearch, false);
    }

    public void intentToSubFolderActivity(ContentListViewType contentListViewType, String versionId,
                                          String fullPath, String nodeId, String title,
                                          FolderType folderType, String commentId, boolean isFromSearch,
                                          boolean needToRefreshContentListBeforeReturning) {

        // 没有给ID的地方，通过fullPath算出ID来填补一下

        String folderId = nodeId;
        // Fills the id only when the caller gave a path and no id; when both are null, folderId
        // stays null.
        if (fullPath != null && nodeId == null) {
            folderId = FolderNode.nodeIDFromFullPath(fullPath);
        }

        // The bundle is used only by the V1 route; V2 receives title, folderId, versionId and
        // commentId directly.
        Bundle bundle = new Bundle();
        bundle.putString("intent_subfolder_id", folderId);
        bundle.putString("intent_subfolder_profile_versionId", versionId);
        bundle.putString("intent_subfolder_path", fullPath);
        bundle.putString("intent_subfolder_name", title);
        bundle.putSerializable("intent_subfolder_from", folderType);
        bundle.putString("intent_subfolder_comment_Id", commentId);
        bundle.putBoolean("intent_subfolder_from_search", isFromSearch);
        bundle.putSerializable("INTENT_SUBFOLDER_LIST_SHOWTYPE", contentListViewType);
        bundle.putBoolean("intent_subfolder_refresh", needToRefreshContentListBeforeReturning);

        WorkSpaceRouterService service = ServiceManager.get(WorkSpaceRouterService.class);
        // Without a registered router service the call does nothing, after the bundle has already
        // been built.
        if (service == null) {
            return;
        }

        // Library, Home, Recent and MostPopular open the V1 page; any other type, including null,
        // opens V2. For example, FolderType.Library with fullPath set and no id goes to
        // gotoDCSubFolderPage with the id computed from the path.
        if (folderType == FolderType.Library || folderType == FolderType.Home || folderType == FolderType.Recent || folderType == FolderType.MostPopular) {
            // 如果是从 library 页面或者首页过来的，认定他是要进入工作空间 V1 版本
            service.gotoDCSubFolderPage(bundle, getActivity());

        } else {
            // 其他页面，就是要进入工作空间 V2 版本
            service.gotoWSV2SubFolderPage(title, folderId, versionId, commentId, getActivity());
        }

    }


    /**
     * Hook run by onCreate after parseAndInitData; its result is not used there.
     */
    protected boolean initView(Bundle savedInstanceState) {
        return true;
    }

    /**
     * Always true in this base class.
     */
    public boolean isPageVisible() {
        return true;
    }


    protected void onServiceBound() {
    }


    /**
     * Hook run by onCreate before initView, with the same saved state.
     */
    protected boolean parseAndInitData(Bundle savedInstanceState) {
        return true;
    }
}

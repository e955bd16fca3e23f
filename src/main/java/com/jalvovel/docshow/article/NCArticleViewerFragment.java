/*
 * Shows a news-center article in a WebView. On view creation it fetches the article service
 * address and the document's online detail together, builds the article URL from both, loads it
 * and sets the favorite icon from the detail. A wrapper links the WebView back to this fragment
 * for loading indicators, link taps, page-ready timing and reloads. Single taps on the page go to
 * a Handler with a delay, so a link tap can cancel them. A tap that is not cancelled toggles
 * between the normal layout and one with the title, channel and description views slid up.
 */
package com.jalvovel.docshow.article;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.zenvovia.common.base.BaseUserActivity;
import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.model.DataMapper;
import com.zenvovia.common.newrelic.NewRelicUtils;
import com.zenvovia.common.newrelic.model.OpenCostTimeEntity;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.IAppView;
import com.zenvovia.common.view.IUserRelatedView;
import com.zenvovia.common.view.expandable.ExpandDescriptionView;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.zenvovia.RepoZenvoVia;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDocDetailInfo;
import com.jalvovel.zenvovia.repository.microservice.sds.RepoSds;
import com.jalvovel.zenvovia.repository.newscenter.EntityBelongChannelProfile;
import com.jalvovel.zenvovia.repository.newscenter.RepoNewsCenter;
import com.jalvovel.zenvovia.widget.contentoperation.TitleTruncationUseCase;
import com.jalvovel.docshow.BaseViewerFragment;
import com.jalvovel.docshow.R;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class NCArticleViewerFragment extends BaseViewerFragment implements Handler.Callback{

    /**
     * Argument key under which newInstance stores the serializable view data and onCreate reads it
     * back.
     */
    private static final String EXTRA_ARTICLE_DATA = "NCArticleViewer.EXTRA_ARTICLE_DATA";

    public static final int TRANS_Y_OFFSET = 84;

    private static final String TAG = "NCArticleViewer";

    /**
     * Posted 500 ms after a single tap on the page; handleMessage turns it into the layout toggle
     * unless CLICK_ON_URL removes it first.
     */
    private static final int CLICK_ON_WEB_VIEW = 1001;
    /**
     * Sent with no delay when the wrapper reports a link tap, so that a pending CLICK_ON_WEB_VIEW
     * message is dropped.
     */
    private static final int CLICK_ON_URL = 1002;

    public WebView webView;
    public FrameLayout titleBar;
    private ProgressBar webViewLoading;
    private ImageView favoriteIv;
    private ImageView copyLinkView;
    private ChannelsView channelsView;

    /**
     * Read from the arguments in onCreate. onCreateView and the request methods dereference it, so
     * the fragment is expected to be created through newInstance.
     */
    private NCArticleViewData articleViewModel;
    private UserContext userContext;
    /**
     * Null until the article request's onNext builds it. isOnLineOpen reports whether it is set,
     * and the wrapper reads it through getIndexUrl.
     */
    private String indexUrl;
    private ExpandDescriptionView articleDescription;

    private Handler handler;
    private Activity context;

    /**
     * False at start, so the first handled tap slides the views up and sets FLAG_FULLSCREEN; every
     * handled tap flips it.
     */
    private boolean isHidden = false;

    /**
     * Filled by checkCopyLink; when it is empty the copy button is hidden and copyUniversalLink
     * does nothing.
     */
    private String universalLink = "";



    /**
     * Puts the data in the arguments Bundle rather than a field, so it is still available when the
     * system recreates the fragment.
     */
    public static NCArticleViewerFragment newInstance(@NonNull NCArticleViewData articleViewData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_ARTICLE_DATA, articleViewData);
        NCArticleViewerFragment fragment = new NCArticleViewerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean onBackPressed() {
        // Steps back through the WebView history first; the base class handles back only when
        // there is no view or no history.
        if(webView != null){
            if(webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }

        return super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userContext = getUserContext();
        // With no user context the method returns before setting handler, context and the model.
        // onCreateView makes the same check and returns null, so no view uses those unset fields.
        if (userContext == null) {
            return;
        }
        // Keeps this instance, and with it the handler and model, across configuration changes.
        setRetainInstance(true);
        context = this.getActivity();

        handler = new Handler(this);

        Bundle bundle = getArguments();
        if (null != bundle) {
            articleViewModel = (NCArticleViewData) bundle.getSerializable(EXTRA_ARTICLE_DATA);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getUserContext() == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_nc_article_viewer, null);

        initWebViewLoading(view);
        copyLinkView = (ImageView) view.findViewById(R.id.article_copy_link);
        // Must run after copyLinkView is found, because it sets that view's visibility from the
        // model's universal link.
        checkCopyLink();
        articleDescription = (ExpandDescriptionView) view.findViewById(R.id.article_description);
        webView = (WebView) view.findViewById(R.id.article_viewer);
        // Creates the wrapper, which hooks loading, link-tap and page-ready callbacks to this
        // fragment before the first URL is loaded.
        initWebViewFragment(webView);
        GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Does not toggle right away. The delay gives a link tap, reported through
                // notifyClickOnUrl, time to cancel this message.
                handler.sendEmptyMessageDelayed(CLICK_ON_WEB_VIEW, 500);

                return true;
            }
        });

        webView.setOnTouchListener((v, event) -> {
            gestureDetector.onTouchEvent(event);
            // Returning false leaves the event to the WebView, so scrolling and link handling
            // still work while taps are observed.
            return false;
        });

        channelsView = (ChannelsView) view.findViewById(R.id.channel_view);

        // The channel strip only appears when the article belongs to at least one channel; its
        // callback opens that channel's story list.
        if (!articleViewModel.haveBelongChannels()) {
            channelsView.setVisibility(View.GONE);
        } else {
            channelsView.setVisibility(View.VISIBLE);
            channelsView.setChannelViewNeedsModel(userContext, new ChannelViewNeedsModel(articleViewModel.getPublishTime(), articleViewModel.getVersionId()), this);
            channelsView.setChannelViewOption(this::intentToChannelStories);
        }

        // blockingFirst waits for the flag's first value on the calling thread. The description
        // shows only when the flag is on and the text is non-empty.
        if (FeatureFlagManager.get().enableNCDescription().blockingFirst()
                && !TextUtils.isEmpty(articleViewModel.getDescription())) {
            articleDescription.setVisibility(View.VISIBLE);
            articleDescription.setContent(articleViewModel.getDescription());
            articleDescription.setHintTextColor(SMTheme.sharedInstance().getCustomColor());
        } else {
            articleDescription.setVisibility(View.GONE);
        }

        initTitleView(view);

        //请求article页面
        loadAsArticleV3();
        return view;
    }

    private void checkCopyLink() {
        universalLink = articleViewModel.getUniversalLink();
        copyLinkView.setVisibility(TextUtils.isEmpty(universalLink) ? View.GONE : View.VISIBLE);
    }

    private void initWebViewFragment(WebView browserView) {
        // Exposes this fragment to the wrapper as its container: lifecycle owner, current index
        // URL, loading display, tap notice, timing report and reload.
        ArticleWebViewScreenWrapper.ArticleWebScreenContainer webScreenContainer = new ArticleWebViewScreenWrapper.ArticleWebScreenContainer() {
            @Override
            public IAppView getContainerAppView() {
                return NCArticleViewerFragment.this;
            }

            @Override
            public IUserRelatedView getContainerUserView() {
                return (BaseUserActivity) getActivity();
            }

            @Override
            public String getWebRootURL() {
                return null;
            }

            @Override
            public LifecycleOwner getContainerViewLifeCycleOwner() {
                return getViewLifecycleOwner();
            }

            @Override
            public String getIndexUrl() {
                return indexUrl;
            }

            @Override
            public boolean isOnLineOpen() {
                return NCArticleViewerFragment.this.isOnLineOpen();
            }

            @Override
            public void hideWebViewLoading() {
                NCArticleViewerFragment.this.hideWebViewLoading();
            }

            @Override
            public void showWebViewLoading() {
                NCArticleViewerFragment.this.showWebViewLoading();
            }

            @Override
            public void notifyClickOnUrl() {
                handler.sendEmptyMessage(CLICK_ON_URL);
            }

            @Override
            public void onWebArticlePageReady(long costTime) {
                reportCostTimeToNewRelic(costTime);
            }

            @Override
            public void refreshIndexUrlAndPage() {
                loadAsArticleV3();
            }
        };
        ArticleWebViewScreenWrapper.newInstance(browserView, ArticlePageType.Article, webScreenContainer);
    }

    private void reportCostTimeToNewRelic(long costTime) {
        // Uses the first channel's name, or an empty string when the article has no channels. For
        // example, channels [A, B] report "A".
        String channelName = articleViewModel.getBelongChannelCount() > 0 ? articleViewModel.getBelongChannels()[0].getName() : "";
        OpenCostTimeEntity openCostTimeEntity = new OpenCostTimeEntity("NewsCenter", articleViewModel.getDocName(), "JSON", articleViewModel.getVersionId(), channelName, costTime);
        NewRelicUtils.getInstance().reportOpenCostTime(openCostTimeEntity);
    }

    private void initWebViewLoading(View view) {
        webViewLoading = view.findViewById(R.id.web_view_loading);

        // Tints the indeterminate spinner with the theme colour; SRC_IN keeps the drawable's shape
        // and replaces its colour.
        Drawable progressDrawable = webViewLoading.getIndeterminateDrawable();

        if (progressDrawable != null) {
            int color = SMTheme.sharedInstance().getCustomColor();
            progressDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    private void initTitleView(View view) {
        titleBar = view.findViewById(R.id.content_layout_title_bar);
        favoriteIv = (ImageView) view.findViewById(R.id.favorite_iv);

        ImageView openDeliverIcon = (ImageView) view.findViewById(R.id.open_deliver);
        openDeliverIcon.setVisibility(View.GONE);

        TextView articleNameTV = (TextView) view.findViewById(R.id.article_name);
        // Applies the truncation rule to the title view before its text is set.
        new TitleTruncationUseCase().invoke(articleNameTV, getContext());
        articleNameTV.setText(getDocDisplayName());

        view.findViewById(R.id.open_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu button closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        openDeliverIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The listener is set even when the button is hidden; copyUniversalLink checks the link
        // again.
        copyLinkView.setOnClickListener(this::copyUniversalLink);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Protected so a subclass can show a different title than the document name.
     */
    protected String getDocDisplayName() {
        return articleViewModel.getDocName();
    }

    private boolean isOnLineOpen() {
        return indexUrl != null;
    }

    private void hideWebViewLoading() {
        RunInUIThread.smartRun(new Runnable() {
            @Override
            public void run() {
                webViewLoading.setVisibility(View.GONE);
            }
        });
    }

    private void showWebViewLoading() {
        RunInUIThread.smartRun(new Runnable() {
            @Override
            public void run() {
                webViewLoading.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Sets the icon, the selected state and a listener for the opposite request, so each tap sends
     * favorite or unfavorite according to the current state.
     */
    private void initFavorite(boolean isFav) {
        favoriteIv.setVisibility(View.VISIBLE);
        if (isFav) {
            favoriteIv.setImageResource(R.mipmap.favorite_icon);
            favoriteIv.setSelected(true);
            favoriteIv.setOnClickListener(this::onFavoritedStateClicked);
        } else {
            favoriteIv.setImageResource(R.drawable.ic_unfavorite);
            favoriteIv.setSelected(false);
            favoriteIv.setOnClickListener(this::onUnfavoritedStateClicked);
        }
    }

    private void onFavoritedStateClicked(View view) {
        unfavorite4NewsCenter();
    }

    private void onUnfavoritedStateClicked(View view) {
        favorite4NewsCenter();
    }

    private void unfavorite4NewsCenter() {
        // Index 0 exists here: the listeners that lead to this call are set only by initFavorite
        // and the result handlers. initFavorite runs only after loadAsArticleV3 passed its channel
        // check.
        EntityBelongChannelProfile belongChannelProfile = articleViewModel.getBelongChannels()[0];
        new RepoNewsCenter(getUserContext().getCredential())
                .unfavorite(belongChannelProfile.getChannelProfileId(),
                        belongChannelProfile.getChannelProfilePublishedVersionId(),
                        articleViewModel.getVersionId())
                .doOnDispose(this::disableFavoriteIconOnUnfavoriteDispose)
                .doFinally(this::enableFavoriteIconAfterUnfavorite)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(this::onUnfavoriteResult, throwable -> {
                    throwable.printStackTrace();
                    Utility.showToastForKnownError(throwable, true);
                });
    }

    private void favorite4NewsCenter() {
        EntityBelongChannelProfile belongChannelProfile = articleViewModel.getBelongChannels()[0];
        new RepoNewsCenter(getUserContext().getCredential())
                .favorite(belongChannelProfile.getChannelProfileId(),
                        belongChannelProfile.getChannelProfilePublishedVersionId(),
                        articleViewModel.getDocumentId(), articleViewModel.getVersionId())
                .map(entityNCFavorite -> true)
                .doOnDispose(this::disableFavoriteIconOnFavoriteDispose)
                .doFinally(this::enableFavoriteIconAfterFavorite)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(this::onFavoriteResult, throwable -> {
                    throwable.printStackTrace();
                    Utility.showToastForKnownError(throwable, true);
                });
    }

    private void disableFavoriteIconOnFavoriteDispose() throws Exception {
        favoriteIv.setEnabled(false);
    }

    private void enableFavoriteIconAfterFavorite() throws Exception {
        favoriteIv.setEnabled(true);
    }

    private void onFavoriteResult(Boolean result) throws Exception {
        UIViewUtils.showToast(getActivity(), getString(R.string.favorite_success));
        favoriteIv.setVisibility(View.VISIBLE);
        favoriteIv.setImageResource(R.mipmap.favorite_icon);
        favoriteIv.setSelected(true);
        // After a successful favorite, the next tap on the icon goes to the unfavorite request.
        favoriteIv.setOnClickListener(this::onFavoritedIconClicked);
    }

    private void onFavoritedIconClicked(View view) {
        unfavorite4NewsCenter();
    }

    private void disableFavoriteIconOnUnfavoriteDispose() throws Exception {
        favoriteIv.setEnabled(false);
    }

    private void enableFavoriteIconAfterUnfavorite() throws Exception {
        favoriteIv.setEnabled(true);
    }

    private void onUnfavoriteResult(Boolean result) throws Exception {
        // Only a true result switches the icon back; a false one leaves the icon and its listener
        // unchanged.
        if (result) {
            UIViewUtils.showToast(getActivity(), getString(R.string.un_favorite_success));
            favoriteIv.setImageResource(R.drawable.ic_unfavorite);
            favoriteIv.setSelected(false);
            favoriteIv.setOnClickListener(this::onUnfavoritedIconClicked);
        }
    }

    private void onUnfavoritedIconClicked(View view) {
        favorite4NewsCenter();
    }


    private void intentToChannelStories(EntityBelongChannelProfile channelProfile){
        Activity activity = getActivity();
        // Does nothing once the fragment is detached.
        if(activity == null){
            return;
        }

        // 断网时不进入
        if(!SeismicServiceMonitor.isServiceAvailable()){
            UIViewUtils.showToast(activity, activity.getString(R.string.error_connection_lost_txt));
            return;
        }
        // Opens the channel story route with the channel's name and published version id as string
        // extras.
        com.xiaojinzi.component.impl.Navigator routerBuilder = com.xiaojinzi.component.impl.Router.with(activity);
        routerBuilder.hostAndPath("newscenter/channelStory");
        routerBuilder.putString("CHANNEL_NAME", channelProfile.getName());
        routerBuilder.putString("CHANNEL_VERSION_ID", channelProfile.getChannelProfilePublishedVersionId());
        routerBuilder.forward();
    }

    private void copyUniversalLink(View view) {
        if (universalLink != null && !universalLink.isEmpty()) {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip label is null; only the link text is copied.
            ClipData clip = ClipData.newPlainText(null, universalLink);
            clipboard.setPrimaryClip(clip);
            UIViewUtils.showToast(getActivity(), getString(R.string.link_was_copied));
        }
    }


    /**
     * Needs at least one belonging channel. The first channel's published version id is the
     * profile used to fetch the document detail.
     */
    private void loadAsArticleV3() {
        if(!articleViewModel.haveBelongChannels()){
            UIViewUtils.showToast(getActivity(), getString(R.string.tips_news_center_article_no_channel));
            return;
        }

        EntityBelongChannelProfile belongChannelProfile = articleViewModel.getBelongChannels()[0];
        String profileId = belongChannelProfile.getChannelProfilePublishedVersionId();
        // combineLatest pairs the service address with the mapped detail once both have emitted.
        // It emits again whenever either source emits after that.
        Observable.combineLatest(
                new RepoSds().getServiceAddress(getUserContext().getCredential().getTenant(), "article"),
                new RepoZenvoVia(getUserContext().getCredential()).getDocumentInfoOnline(profileId, articleViewModel.getFullPath()).map(DataMapper::toDetailInfo),
                androidx.core.util.Pair::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::hideWebViewLoading)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this.getLifecycle())))
                .subscribe(new Observer<androidx.core.util.Pair<String, EntityDocDetailInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showWebViewLoading();
                    }

                    @Override
                    public void onNext(androidx.core.util.Pair<String, EntityDocDetailInfo> data) {
                        SaveSharedPreferences preferences = new SaveSharedPreferences(getContext());
                        String articleUrl = data.first;
                        // The favorite icon becomes visible and clickable only after the detail
                        // arrives, with its state taken from that detail.
                        initFavorite(data.second.getIsFavorite());
                        // Builds the page URL from the service address, the detail's article id
                        // and the user's credential. It is stored so the wrapper and isOnLineOpen
                        // can see it.
                        indexUrl = new ArticleOnlineAddressProvider(articleUrl).getArticleV3OnlineUrl(data.second.getArticleMetadata().getArticleId(), getUserContext().getCredential());
                        webView.loadUrl(indexUrl);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures only show the exception message; indexUrl stays as it was and
                        // nothing is loaded.
                        UIViewUtils.showToast(getActivity(), e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the host activity, which handleMessage uses to convert the 48 dp margin to pixels.
        context = activity;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        //点击链接时取消待处理的单击网页消息
        if (msg.what == CLICK_ON_URL) {
            // Removes a pending page tap so that following a link does not also toggle the layout.
            handler.removeMessages(CLICK_ON_WEB_VIEW);
            return true;
        }

        if (msg.what == CLICK_ON_WEB_VIEW) {

            Log.e(TAG, "fragment: " + isHidden);

            // Passes the state from before this toggle to the base class's callBack.
            callBack.isFullScreen(isHidden);
            // The cast requires the WebView's parent to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();

            // When the views are hidden, the margin and slide are reset and FLAG_FULLSCREEN is
            // cleared, bringing back the normal layout.
            if (isHidden) {

                params.setMargins(0, 0, 0, 0);

                translateY(0);

                toFullScreen();

            } else {
                //设置webview的上边距，为title的高度（计算px）
                params.setMargins(0, -ScreenUtil.dip2px(context, 48), 0, 0);

                translateY(-titleBar.getMeasuredHeight());

                exitFullScreen();
            }
            // Margins take effect only once the changed params are set back on the view.
            webView.setLayoutParams(params);
            // Flipped only after the layout change, so the next tap takes the other branch.
            isHidden = !isHidden;

            return true;
        }

        return false;
    }

    /**
     * 位移title和text
     */
    private void translateY(int transY) {
        // The three views are animated with the same offset, so they move as one block.
        channelsView.animate().translationY(transY);
        articleDescription.animate().translationY(transY);
        titleBar.animate().translationY(transY);
    }

    /**
     * 清除全屏标志，显示状态栏
     */
    public void toFullScreen() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attrs = window.getAttributes();
        // Removes only FLAG_FULLSCREEN by masking the attribute flags and leaves the other flags
        // as they were. FLAG_LAYOUT_NO_LIMITS is then cleared as well.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setAttributes(attrs);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * 设置全屏标志，隐藏状态栏
     */
    public void exitFullScreen() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        // Passing the same value as flag and mask sets just this one bit.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}

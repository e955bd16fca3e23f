/*
 * Displays a document as a web page inside a WebView and manages the controls laid over it. When
 * no path provider is passed in the arguments, the page is opened online: a service address and
 * the document's details are fetched together and turned into a page URL. Otherwise an unpacked
 * bundle on disk is served by a local HTTP server on the loopback address, and the WebView loads
 * it from there. onCreate reads the arguments and must run before onCreateView, which finds the
 * views, starts the follow-status and link lookups, loads the page and only then attaches the
 * click listeners. Single taps and link clicks meet in handleMessage, which shows or hides the
 * title bar and overlays; follow and unfollow results come back through the result-handler
 * callbacks.
 */
package com.jalvovel.docshow.htmlzip;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.util.Pair;
import androidx.lifecycle.LifecycleOwner;

import com.zenvovia.common.base.BaseUserActivity;
import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.model.DataMapper;
import com.zenvovia.common.newrelic.NewRelicUtils;
import com.zenvovia.common.newrelic.model.OpenCostTimeEntity;
import com.zenvovia.common.util.DialogUtils;
import com.zenvovia.common.view.IAppView;
import com.zenvovia.common.view.IUserRelatedView;
import com.zenvovia.common.view.expandable.ExpandDescriptionView;
import com.jalvovel.zenvovia.business.datamodel.DownloadOperation;
import com.jalvovel.zenvovia.business.docdownload.DownloadDocInfo;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.zenvovia.RepoZenvoVia;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDocDetailInfo;
import com.jalvovel.zenvovia.repository.microservice.sds.RepoSds;
import com.jalvovel.zenvovia.repository.newscenter.EntityBelongChannelProfile;
import com.jalvovel.zenvovia.widget.RoundTextView;
import com.jalvovel.zenvovia.widget.contentoperation.TitleTruncationUseCase;
import com.jalvovel.docshow.BaseViewerFragment;
import com.jalvovel.docshow.DocShowPathProvider;
import com.jalvovel.docshow.R;
import com.jalvovel.docshow.api.DocShowContext;
import com.jalvovel.docshow.apihandler.FollowStatusVo;
import com.jalvovel.docshow.apihandler.IWorkSpaceV2ResultHandler;
import com.jalvovel.docshow.apihandler.WorkSpaceHandler;
import com.jalvovel.docshow.article.ArticleOnlineAddressProvider;
import com.jalvovel.docshow.article.ArticlePageType;
import com.jalvovel.docshow.article.ArticleWebViewScreenWrapper;
import com.jalvovel.docshow.article.ChannelViewNeedsModel;
import com.jalvovel.docshow.article.ChannelsView;
import com.jalvovel.docshow.localserver.SimpleWebServer;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

/**
 * Serves as its own Handler.Callback for tap messages and as the result handler given to
 * WorkSpaceHandler, which reports back through followResult, unFollowResult and handlerException.
 */
public class HtmlZipViewerFragment extends BaseViewerFragment implements Handler.Callback, IWorkSpaceV2ResultHandler {
    private static final String TAG = "HtmlZipViewerFragment";
    public static final int TRANS_Y_OFFSET = 84;
    /**
     * Message codes for the tap handler. A single tap posts CLICK_ON_WEB_VIEW with a delay, and a
     * link click posts CLICK_ON_URL, which removes that pending message so that tapping a link
     * does not also toggle the overlays.
     */
    private static final int CLICK_ON_WEB_VIEW = 1001;
    private static final int CLICK_ON_URL = 1002;

    private WorkSpaceHandler mWorkSpaceHandler;
    public WebView webView;
    /**
     * Holds a server only in offline mode; loadIndexHtml stops it before starting a new one, and
     * onDestroyView stops it as well.
     */
    private SimpleWebServer mWebServer;
    /**
     * Set only by loadAsArticleV3 in online mode and stays null until that loader emits.
     */
    private String indexUrl;
    private TextView mFilenameView;
    private ChannelsView channelsView;
    private GestureDetector mGesture;
    private RoundTextView followView;
    private RoundTextView inheritedFollowView;
    private ImageView copyLinkView;
    /**
     * Computed once in onCreate with the same rule that syncFollowStatus uses for isFromDocCart;
     * it decides whether the WebView gets a bottom margin.
     */
    private boolean allow;
    private HtmlZipViewerViewData docNode;
    private DocShowPathProvider pathProvider;
    public FrameLayout titleBar;
    private ProgressBar docCommentLoading;
    private ProgressBar webViewLoading;
    private UserContext userContext;
    private final String host = "127.0.0.1";
    /**
     * Replaced by the server's real listening port once the offline server has started, because
     * the server is created with port 0.
     */
    private int port = 8080;
    /**
     * Stays empty until an offline load has started the server, and is returned by the container's
     * getIndexUrl in offline mode.
     */
    private String localRootUrl = "";
    /**
     * Set in onAttach and again in onCreate; it is used for toasts and dp conversions.
     */
    private Activity context;
    private boolean isFollowed = false;
    private ExpandDescriptionView articleDescription;
    /**
     * Flipped on every handled CLICK_ON_WEB_VIEW. Because it starts false, the first tap takes the
     * branch that slides the overlays up.
     */
    private boolean isHidden = false;
    private Handler handler;
    /**
     * Starts empty so that copyUniversalLink does nothing until a link is known.
     */
    private String universalLink = "";

    public HtmlZipViewerFragment() {
    }

    /**
     * Called last in onCreateView, after followView, inheritedFollowView and copyLinkView have
     * been found. The follow click returns early when docNode is null, when the service is
     * unavailable (with a toast) or when there is no WorkSpaceHandler, which is the case for every
     * product type except WorkSpace. isFollowed chooses between unFollow and follow.
     */
    private void InitEvent() {
        followView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (docNode == null) {
                    return;
                }
                if (!SeismicServiceMonitor.isServiceAvailable()) {
                    UIViewUtils.showToast(context, getString(R.string.error_connection_lost_txt));
                    return;
                }
                if (mWorkSpaceHandler == null) {
                    return;
                }
                // Blocks repeated requests while one is pending; followResult, unFollowResult and
                // handlerException each make the view clickable again.
                followView.setClickable(false);
                if (isFollowed) {
                    mWorkSpaceHandler.unFollow();
                } else {
                    mWorkSpaceHandler.follow();
                }
            }
        });
        // A follow inherited from elsewhere cannot be changed from this screen, so clicking it
        // only explains that with a toast.
        inheritedFollowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIViewUtils.showToast(context, getString(R.string.following_state_can_not_change));
            }
        });
        copyLinkView.setOnClickListener(this::copyUniversalLink);
    }


    /**
     * Only JSON documents are checked. They need downloaded info whose show version equals
     * "article_v3"; when the info is missing or different, a dialog is shown and true is returned
     * so that loadIndexHtml stops before serving anything. Every other document type returns
     * false.
     */
    private boolean checkAndShowVersionMismatchTips() {
        if (docNode.getDocumentType() == DocumentType.JSON) {
            DownloadDocInfo downloadDocInfo = DownloadOperation.getDownloadDocInfo(docNode.getVersionId());
            if (downloadDocInfo == null || !"article_v3".equals(downloadDocInfo.getShowVersion())) {
                String message = getString(R.string.tips_offline_file_broken);
                DialogUtils.showTipDialog(getActivity(), getString(R.string.dialog_title_information), message, false, null, null);
                return true;
            }

        }
        return false;
    }

    /**
     * Uses the link already carried by docNode when it is non-empty. Otherwise the button is
     * hidden, and the link is looked up from the document info by profile version id and full
     * path. setUniversalLink shows the button only if that result is non-empty. Errors are only
     * printed, so the button stays hidden, and the subscription is disposed with the fragment's
     * lifecycle.
     */
    private void checkCopyLink() {
        String universalLinks = docNode.getUniversalLink();
        if (!TextUtils.isEmpty(universalLinks)) {
            universalLink = universalLinks;
            copyLinkView.setVisibility(View.VISIBLE);
        } else {
            copyLinkView.setVisibility(View.GONE);
            new RepoZenvoVia(userContext.getCredential())
                    .getDocumentInfo(docNode.getProfileVersionId(), docNode.getFullPath(), SeismicServiceMonitor.isServiceAvailable())
                    .map(DataMapper::fileToUniversalLink)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(this::setUniversalLink, Throwable::printStackTrace);
        }
    }

    /**
     * Declared with throws Exception so that it fits the success consumer passed to subscribe in
     * checkCopyLink.
     */
    private void setUniversalLink(String universalLink) throws Exception {
        this.universalLink = universalLink;
        copyLinkView.setVisibility(universalLink.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Does nothing when no link is known. Otherwise it puts a plain-text clip with a null label on
     * the clipboard and confirms with a toast.
     */
    private void copyUniversalLink(View view) {
        if (universalLink != null && !universalLink.isEmpty()) {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, universalLink);
            clipboard.setPrimaryClip(clip);
            UIViewUtils.showToast(getActivity(), getString(R.string.link_was_copied));
        }
    }

    /**
     * A null array and an empty array both count as having no channels, which keeps channelsView
     * hidden.
     */
    private boolean haveBelongChannels(EntityBelongChannelProfile[] belongChannels) {

        if (belongChannels == null) {
            return false;
        }

        return belongChannels.length > 0;
    }

    /**
     * Reached both from the online loader's error path and from the container that is handed to
     * ArticleWebViewScreenWrapper.
     */
    private void hideWebViewLoading() {
        RunInUIThread.smartRun(new Runnable() {
            @Override
            public void run() {
                webViewLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * JSON documents hide the delivery button. The menu click does nothing without an
     * onMenuButtonClicked listener; otherwise it closes the document display through
     * DocShowContext before forwarding the click. The delivery click passes 0 and the decrypted
     * original file path from pathProvider.
     */
    private void initTitleView(View root) {
        titleBar = (FrameLayout) root.findViewById(R.id.content_layout_title_bar);

        ImageView openDeliveryView = (ImageView) root.findViewById(R.id.open_deliver);
        if (docNode.getDocumentType() == DocumentType.JSON) {
            openDeliveryView.setVisibility(View.GONE);
        }

        mFilenameView = (TextView) root.findViewById(R.id.article_name);
        ImageView openMenuView = (ImageView) root.findViewById(R.id.open_menu);

        new TitleTruncationUseCase().invoke(mFilenameView, getContext());

        mFilenameView.setText(getDocDisplayName());

        openMenuView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onMenuButtonClicked == null) {
                    return;
                }
                DocShowContext.closeDocShow();
                onMenuButtonClicked.onClick(v);
            }
        });

        openDeliveryView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deliveryListener.openDeliveryView(0, pathProvider.getDecryptOriginalFilePath());
            }
        });
    }

    /**
     * Tints the indeterminate spinner with the theme's custom color, in the same way onCreateView
     * tints docCommentLoading.
     */
    private void initWebViewLoading(View root) {
        webViewLoading = (ProgressBar) root.findViewById(R.id.web_view_loading);
        Drawable drawable = webViewLoading.getIndeterminateDrawable();
        if (drawable != null) {
            drawable.setColorFilter(
                    SMTheme.sharedInstance().getCustomColor(),
                    PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * When offline, it shows a toast and does not navigate. Otherwise it routes to
     * "newscenter/channelStory" and passes the selected channel's name and published version id.
     */
    private void intentToChannelStories(EntityBelongChannelProfile selectedProfile) {
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.error_connection_lost_txt), Toast.LENGTH_SHORT).show();
            return;
        }
        com.xiaojinzi.component.impl.Navigator request = com.xiaojinzi.component.impl.Router.with(getActivity());
        request.hostAndPath("newscenter/channelStory");
        request.putString("CHANNEL_NAME", selectedProfile.getName());
        request.putString("CHANNEL_VERSION_ID", selectedProfile.getChannelProfilePublishedVersionId());
        request.forward();
    }

    /**
     * A missing path provider means online mode; offline mode needs pathProvider to locate the web
     * root and the index path.
     */
    private boolean isOnLineOpen() {
        if (pathProvider == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Lets the gesture detector watch every touch but returns false, so the WebView still scrolls
     * and handles clicks itself.
     */
    private boolean onWebViewTouch(View v, MotionEvent event) {
        mGesture.onTouchEvent(event);
        return false;
    }

    /**
     * Combines two sources with combineLatest: the tenant's "article" service address, and the
     * document info looked up by full path, or by version id when the path is empty. A Pair is
     * emitted once both have emitted, and again whenever either emits. onNext builds the page URL
     * from the address, the article id and the credential, stores it in indexUrl and loads it. The
     * spinner appears on subscribe, and this observer hides it only on error.
     */
    private void loadAsArticleV3() {

        Observable<Pair<String, EntityDocDetailInfo>> observable = Observable.combineLatest(
                new RepoSds().getServiceAddress(
                        getUserContext().getCredential().getTenant(), "article"),
                new RepoZenvoVia(getUserContext().getCredential())
                        .getDocumentInfo(docNode.getRepositoryId(), TextUtils.isEmpty(docNode.getFullPath()) ? docNode.getVersionId() : docNode.getFullPath(), true)
                        .map(DataMapper::toDetailInfo),
                Pair::new
        );
        // The network calls run on the io scheduler, results are delivered on the main thread
        // because they touch views, and the subscription is disposed with the fragment's
        // lifecycle.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle())))
                .subscribe(new Observer<Pair<String, EntityDocDetailInfo>>() {
                    @Override
                    public void onError(Throwable e) {
                        UIViewUtils.showToast(getActivity(), e.getMessage());
                        hideWebViewLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        showWebViewLoading();
                    }

                    @Override
                    public void onNext(Pair<String, EntityDocDetailInfo> pair) {
                        new SaveSharedPreferences(getContext());
                        String address = pair.first;
                        indexUrl = new ArticleOnlineAddressProvider(address).getArticleV3OnlineUrl(pair.second.getArticleMetadata().getArticleId(), getUserContext().getCredential());
                        webView.loadUrl(indexUrl);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Stops any running server first, so a refresh through the container's refreshIndexUrlAndPage
     * never leaves two servers running. In offline mode a version mismatch stops the load, and a
     * missing web root shows a toast and finishes the host activity. An IOException from the
     * server is only logged, and in that case no page is loaded.
     */
    private void loadIndexHtml() {
        if (mWebServer != null) {
            mWebServer.stop();
        }

        if (isOnLineOpen()) {
            loadAsArticleV3();
        } else {
            if (checkAndShowVersionMismatchTips()) {
                return;
            }
            File root = pathProvider.getHtmlZipWebRoot();

            if (root == null) {
                Toast.makeText(getActivity(), R.string.open_failed, Toast.LENGTH_SHORT).show();
                getActivity().finish();
                return;
            }

            // Serve the unpacked bundle from a local server on a free port
            mWebServer = new SimpleWebServer(host, 0, root, true);
            try {
                mWebServer.start();
                port = mWebServer.getListeningPort();
                SMLog.d("htmlZip", "port = " + port);

                localRootUrl = getWebRootURL();

                // The WebView's user agent is replaced with the string the server provides, and
                // this happens before the first page load.
                webView.getSettings().setUserAgentString(mWebServer.getUserAgentString());
                webView.loadUrl(localRootUrl);
            } catch (IOException e) {
                SMLog.d("htmlZip", "startWebServer error = " + e);
            }
        }
    }

    /**
     * Called through the container's onWebArticlePageReady. It sends the product type name (or
     * null), the document name, the fixed type "JSON", the version id, the path and the elapsed
     * time to the monitoring reporter. Nothing is sent when docNode is null.
     */
    private void reportCostTimeToNewRelic(long costTime) {
        if (docNode != null) {
            String productType = docNode.getProductType() != null ? docNode.getProductType().name() : null;
            OpenCostTimeEntity openCostTimeEntity = new OpenCostTimeEntity(productType,
                    docNode.getDocName(), "JSON", docNode.getVersionId(), docNode.getFullPath(), costTime);
            NewRelicUtils.getInstance().reportOpenCostTime(openCostTimeEntity);
        }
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
     * Moves every overlay view by the same amount: 0 returns them to their layout positions, and
     * the negative title bar height slides them up out of view.
     */
    private void translateY(int y) {
        channelsView.animate().translationY(y);
        titleBar.animate().translationY(y);
        followView.animate().translationY(y);
        inheritedFollowView.animate().translationY(y);
        docCommentLoading.animate().translationY(y);
        articleDescription.animate().translationY(y);
    }

    /**
     * Follow and inherited-follow buttons are never shown together; each of these helpers shows
     * one and hides the other.
     */
    private void viewFollowView() {
        followView.setVisibility(View.VISIBLE);
        inheritedFollowView.setVisibility(View.GONE);
    }

    private void viewInheritedFollowView() {
        inheritedFollowView.setVisibility(View.VISIBLE);
        followView.setVisibility(View.GONE);
    }

    /**
     * Sets FLAG_FULLSCREEN on the host window and returns quietly when the fragment is detached or
     * the window is missing. handleMessage calls it together with sliding the overlays up.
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

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * On success it records the follow and restyles the button with the following text and a fixed
     * color. On failure it only shows a toast and leaves isFollowed as it was. Both paths show the
     * follow button and make it clickable again.
     */
    @Override
    public void followResult(boolean successful) {
        if (successful) {
            isFollowed = true;
            followView.setText(R.string.following_text);
            followView.setBgColor(Color.parseColor("#FF536872"));
        } else {
            UIViewUtils.showToast(context, getString(R.string.follow_failure));
        }
        viewFollowView();
        followView.setClickable(true);
    }

    protected String getDocDisplayName() {
        return docNode.getDocName();
    }

    /**
     * In online mode it returns indexUrl, which may still be null. In offline mode it builds a
     * loopback URL from the current port and the provider's index path.
     */
    private String getWebRootURL() {
        String webRootURL;
        if (isOnLineOpen()) {
            webRootURL = indexUrl;
        } else {
            webRootURL = "http://" + host + ":" + port + "/" + pathProvider.getWebIndexPath();
        }

        return webRootURL;
    }

    /**
     * CLICK_ON_URL removes the pending tap message. CLICK_ON_WEB_VIEW first reports the current
     * isHidden to callBack and then toggles the layout. Trace: on the first tap isHidden is false,
     * so the WebView gets a 48 dp negative top margin, the overlays slide up by the title bar
     * height and isHidden becomes true; the second tap restores the margin and the positions. Any
     * other message returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == CLICK_ON_URL) {
            handler.removeMessages(CLICK_ON_WEB_VIEW);
            return true;
        }
        if (msg.what == CLICK_ON_WEB_VIEW) {
            Log.e("HtmlZipViewerFragment", "fragment: " + isHidden);
            callBack.isFullScreen(isHidden);
            if (isHidden) {
                RelativeLayout.LayoutParams webViewLayoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
                // Uses the same margin rule as onCreateView: 51 dp when allow is true and the
                // screen check passes, otherwise 0.
                int navigationHeight =
                        allow && ScreenUtil.JudgingHorizontalOrVerticalScreen(context) ? 51 : 0;
                webViewLayoutParams.setMargins(0, 0, 0, ScreenUtil.dip2px(context, navigationHeight));
                webView.setLayoutParams(webViewLayoutParams);
                translateY(0);
                toFullScreen();
            } else {
                RelativeLayout.LayoutParams webViewLayoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
                webViewLayoutParams.setMargins(0, -ScreenUtil.dip2px(context, 48.0F), 0, 0);
                webView.setLayoutParams(webViewLayoutParams);
                // Relies on the title bar having been measured; before layout its measured height
                // is 0 and the overlays would not move.
                translateY(-titleBar.getMeasuredHeight());
                exitFullScreen();
            }
            isHidden = !isHidden;
            return true;
        }
        return false;
    }

    /**
     * A failed follow request leaves the follow button visible, shows the error text and
     * re-enables the button so the user can retry.
     */
    @Override
    public void handlerException(Throwable e) {
        viewFollowView();
        UIViewUtils.showToast(getActivity(), e.getMessage());
        followView.setClickable(true);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the spinner keeps its space in the layout.
     */
    public void hideLoading() {
        docCommentLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * Stores the activity as soon as the fragment is attached, so context is available before
     * onCreate sets it again.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    /**
     * Back steps through the WebView's history first, and defers to the base class only when there
     * is no earlier page.
     */
    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onBackPressed();
    }

    /**
     * setRetainInstance keeps this instance and its fields across configuration changes. A null
     * "content_file_path" argument selects online mode. Only WorkSpace documents get a
     * WorkSpaceHandler, so the follow actions are inert for every other product type. The fields
     * are set before super.onCreate runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without a user context none of the fields are set. The argument parsing below is also
        // skipped.
        userContext = getUserContext();
        if (userContext == null) {
            super.onCreate(savedInstanceState);
            return;
        }

        setRetainInstance(true);
        context = getActivity();
        handler = new Handler(this);
        Bundle b = getArguments();
        pathProvider = (DocShowPathProvider) b.getSerializable("content_file_path");
        docNode = (HtmlZipViewerViewData) b.getSerializable("content_object");
        // docNode is dereferenced without a null check, so the arguments must contain
        // "content_object" whenever a user context exists.
        if (docNode.getProductType() == SeismicProductType.WorkSpace) {
            mWorkSpaceHandler = new WorkSpaceHandler(this, getUserContext(), docNode.getDocumentId());
        }
        super.onCreate(savedInstanceState);

        // Only onSingleTapUp acts. It posts CLICK_ON_WEB_VIEW 500 ms later, which leaves time for
        // a CLICK_ON_URL from a link click to cancel it. The other callbacks return false or do
        // nothing.
        mGesture = new GestureDetector(context, new GestureDetector.OnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                handler.sendEmptyMessageDelayed(CLICK_ON_WEB_VIEW, 500);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });

        // Example: a library document gives false. A non-library document with an empty full path
        // gives true. A non-library document whose path is in the document cart gives false.
        allow = TextUtils.isEmpty(docNode.getFullPath()) ? !docNode.isFromLibrary() : (!docNode.isFromLibrary() && !getUserContext().getDocumentCart().isFromDocumentCart(docNode.getFullPath()));
    }

    /**
     * The order of steps matters. The spinner and follow views must exist before syncFollowStatus,
     * copyLinkView before checkCopyLink, and the WebView and its wrapper before loadIndexHtml.
     * InitEvent comes last because its listeners use the follow and copy views.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_htmlzip_viewer, null);

        RelativeLayout.LayoutParams webViewLayoutParams;

        docCommentLoading = (ProgressBar) view.findViewById(R.id.doc_comment_loading);
        Drawable drawable = docCommentLoading.getIndeterminateDrawable();
        if (drawable != null) {
            drawable.setColorFilter(
                    SMTheme.sharedInstance().getCustomColor(),
                    PorterDuff.Mode.SRC_IN);
        }
        articleDescription = view.findViewById(R.id.article_description);
        initWebViewLoading(view);
        followView = (RoundTextView) view.findViewById(R.id.tv_follow_view);
        inheritedFollowView = (RoundTextView) view.findViewById(R.id.tv_inherited_follow_view);
        followView.setSpacing(8.0F);
        inheritedFollowView.setSpacing(8.0F);
        syncFollowStatus();

        copyLinkView = (ImageView) view.findViewById(R.id.article_copy_link);
        checkCopyLink();

        webView = (WebView) view.findViewById(R.id.article_viewer);
        // Adapts this fragment for the wrapper by exposing the URLs, the loading spinner, the
        // online check, and a page-ready hook that reports timing. Link clicks are routed as
        // CLICK_ON_URL messages, and refreshes are routed to loadIndexHtml.
        ArticleWebViewScreenWrapper.ArticleWebScreenContainer articleWebViewContainer = new ArticleWebViewScreenWrapper.ArticleWebScreenContainer() {
            @Override
            public IAppView getContainerAppView() {
                return HtmlZipViewerFragment.this;
            }

            @Override
            public IUserRelatedView getContainerUserView() {
                // Casts the host activity, so this fragment has to be hosted by a
                // BaseUserActivity.
                return (BaseUserActivity) HtmlZipViewerFragment.this.getActivity();
            }

            @Override
            public LifecycleOwner getContainerViewLifeCycleOwner() {
                return HtmlZipViewerFragment.this.getViewLifecycleOwner();
            }

            @Override
            public String getIndexUrl() {
                if (isOnLineOpen()) {
                    return indexUrl;
                }
                return localRootUrl;
            }

            @Override
            public String getWebRootURL() {
                return HtmlZipViewerFragment.this.getWebRootURL();
            }

            @Override
            public void hideWebViewLoading() {
                HtmlZipViewerFragment.this.hideWebViewLoading();
            }

            @Override
            public boolean isOnLineOpen() {
                return HtmlZipViewerFragment.this.isOnLineOpen();
            }

            @Override
            public void notifyClickOnUrl() {
                HtmlZipViewerFragment.this.handler.sendEmptyMessage(CLICK_ON_URL);
            }

            @Override
            public void onWebArticlePageReady(long costTime) {
                reportCostTimeToNewRelic(costTime);
            }

            @Override
            public void refreshIndexUrlAndPage() {
                HtmlZipViewerFragment.this.loadIndexHtml();
            }

            @Override
            public void showWebViewLoading() {
                HtmlZipViewerFragment.this.showWebViewLoading();
            }
        };

        ArticleWebViewScreenWrapper.newInstance(webView, ArticlePageType.Article, articleWebViewContainer);
        webViewLayoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        int navigationHeight =
                allow && ScreenUtil.JudgingHorizontalOrVerticalScreen(context) ? 51 : 0;
        webViewLayoutParams.setMargins(0, 0, 0, ScreenUtil.dip2px(context, navigationHeight));
        webView.setLayoutParams(webViewLayoutParams);
        webView.setOnTouchListener(this::onWebViewTouch);

        channelsView = (ChannelsView) view.findViewById(R.id.channel_view);

        // Shows channels only when there is at least one. The view gets the publish time and
        // version id, and a selected channel leads to intentToChannelStories.
        if (!haveBelongChannels(docNode.getBelongChannels())) {
            channelsView.setVisibility(View.GONE);
        } else {
            channelsView.setVisibility(View.VISIBLE);
            channelsView.setChannelViewNeedsModel(userContext, new ChannelViewNeedsModel(docNode.getPublishTime(), docNode.getVersionId()), this);
            channelsView.setChannelViewOption(this::intentToChannelStories);
        }

        initTitleView(view);
        // blockingFirst waits on the calling thread, here the main thread, until the feature flag
        // emits. The description is shown only when the flag is on and the text is non-empty.
        boolean enableArticleDescription = FeatureFlagManager.get().enableDCDescription().blockingFirst() && !TextUtils.isEmpty(docNode.getDescription());

        if (enableArticleDescription) {
            articleDescription.setVisibility(View.VISIBLE);
            articleDescription.setContent(docNode.getDescription());
            articleDescription.setHintTextColor(SMTheme.sharedInstance().getCustomColor());
        } else {
            articleDescription.setVisibility(View.GONE);
        }

        loadIndexHtml();

        InitEvent();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stopping runs on a new thread, so the UI thread does not wait for the server to shut down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The server of this view is taken now, as onCreateView may start a new one meanwhile.
        final SimpleWebServer webServer = mWebServer;
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (webServer != null) {
                    webServer.stop();
                }
            }
        }).start();
    }

    /**
     * Stores the new name on docNode first, so that getDocDisplayName and the title reflect it.
     */
    @Override
    public void onDocNameChanged(String newName) {
        docNode.setDocName(newName);
        mFilenameView.setText(getDocDisplayName());
    }

    public void showLoading() {
        docCommentLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Returns when docNode is null, as it is when onCreate found no user context.
     * isFollowed-related buttons are hidden unless the same rule as allow holds. When the service
     * is unavailable, a toast is shown and the buttons stay as the layout defines them. Without a
     * WorkSpaceHandler the spinner is shown and then hidden immediately.
     */
    @SuppressLint("AutoDispose")
    public void syncFollowStatus() {
        if (docNode == null) {
            return;
        }
        boolean isFromDocCart = TextUtils.isEmpty(docNode.getFullPath()) ? !docNode.isFromLibrary() : (!docNode.isFromLibrary() && !getUserContext().getDocumentCart().isFromDocumentCart(docNode.getFullPath()));
        if (isFromDocCart) {
            if (!SeismicServiceMonitor.isServiceAvailable()) {
                UIViewUtils.showToast(context, getString(R.string.error_connection_lost_txt));
                return;
            }
            showLoading();
            SeismicServiceMonitor.notifyServiceException(null);
            // Without a handler there is no status to wait for, so the spinner is hidden again.
            if (mWorkSpaceHandler == null) {
                hideLoading();
                return;
            }
            mWorkSpaceHandler.getFollowStatus().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<FollowStatusVo>() {
                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    hideLoading();
                    UIViewUtils.showToast(context, e.getMessage());
                }

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(FollowStatusVo vo) {
                    // An unavailable status hides both buttons. An available one sets isFollowed
                    // and styles the follow button to match. An inherited follow then replaces it
                    // with the inherited button. Example: followed and inherited both true leaves
                    // only the inherited button visible.
                    hideLoading();
                    if (vo.isAvailable()) {
                        isFollowed = vo.isFollowed();
                        if (isFollowed) {
                            viewFollowView();
                            followView.setText(R.string.following_text);
                            followView.setBgColor(Color.parseColor("#FF536872"));
                        } else {
                            viewFollowView();
                            followView.setBgColor(SMTheme.sharedInstance().getCustomColor());
                            followView.setText(R.string.follow_text);
                        }
                        if (vo.isInheritFollowed()) {
                            viewInheritedFollowView();
                            inheritedFollowView.setText(R.string.following_text);
                            inheritedFollowView.setBgColor(Color.parseColor("#FF536872"));
                        } else {
                            inheritedFollowView.setVisibility(View.GONE);
                        }
                    } else {
                        followView.setVisibility(View.GONE);
                        inheritedFollowView.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            followView.setVisibility(View.GONE);
            inheritedFollowView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears FLAG_FULLSCREEN through the window attributes and clears FLAG_LAYOUT_NO_LIMITS, the
     * reverse of exitFullScreen. handleMessage calls it when the overlays slide back into view.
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

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setAttributes(lp);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Mirrors followResult. On success it clears isFollowed and restores the theme color and
     * follow text; on failure it shows a toast. Either way the button is shown and made clickable
     * again.
     */
    @Override
    public void unFollowResult(boolean successful) {
        if (successful) {
            isFollowed = false;
            followView.setBgColor(SMTheme.sharedInstance().getCustomColor());
            followView.setText(R.string.follow_text);
        } else {
            UIViewUtils.showToast(context, getString(R.string.un_follow_failure));
        }
        viewFollowView();
        followView.setClickable(true);
    }
}

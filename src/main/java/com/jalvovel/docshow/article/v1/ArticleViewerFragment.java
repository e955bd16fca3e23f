/*
 * Shows one article from a local file in a web view, with a title bar, follow buttons, a channel
 * strip, a description and a copy-link button. onCreate reads the file path and the
 * ArticleV1ViewerViewData from the arguments and builds the Handler and GestureDetector.
 * onCreateView then finds the views, loads the file and chooses which controls to show from that
 * data. A single tap on the web view posts CLICK_ON_WEB_VIEW after 500 ms, while a link load posts
 * CLICK_ON_URL, which removes that pending tap so following a link does not also toggle full
 * screen. Follow state lives in isFollowed and is updated through the IWorkSpaceV2ResultHandler
 * callbacks that WorkSpaceHandler calls.
 */
package com.jalvovel.docshow.article.v1;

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
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.model.DataMapper;
import com.zenvovia.common.view.expandable.ExpandDescriptionView;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.repository.zenvovia.RepoZenvoVia;
import com.jalvovel.zenvovia.repository.newscenter.EntityBelongChannelProfile;
import com.jalvovel.zenvovia.widget.RoundTextView;
import com.jalvovel.zenvovia.widget.contentoperation.TitleTruncationUseCase;
import com.jalvovel.docshow.BaseViewerFragment;
import com.jalvovel.docshow.R;
import com.jalvovel.docshow.api.DocShowContext;
import com.jalvovel.docshow.apihandler.FollowStatusVo;
import com.jalvovel.docshow.apihandler.IWorkSpaceV2ResultHandler;
import com.jalvovel.docshow.apihandler.WorkSpaceHandler;
import com.jalvovel.docshow.article.ChannelViewNeedsModel;
import com.jalvovel.docshow.article.ChannelsView;
import com.jalvovel.docshow.webview.PreviewPageWebViewLinkHandler;
import com.jalvovel.docshow.webview.ZipCustomerWebView;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.MalformedURLException;

public class ArticleViewerFragment extends BaseViewerFragment implements Handler.Callback, IWorkSpaceV2ResultHandler {

    /**
     * Message codes for handler: CLICK_ON_WEB_VIEW toggles the bars and full screen, CLICK_ON_URL
     * cancels a toggle still waiting in the queue.
     */
    private final static int CLICK_ON_WEB_VIEW = 1001;
    private final static int CLICK_ON_URL = 1002;
    public static final int TRANS_Y_OFFSET = 84;

    /**
     * Local path from the content_file_path argument; onCreateView turns it into a file URL for
     * the web view.
     */
    private String filePath;
    private ArticleV1ViewerViewData docNode;
    private ChannelsView channelsView;
    public ZipCustomerWebView webView;
    private PreviewPageWebViewLinkHandler webViewLinkHandler;
    private TextView mFilenameView;
    private ImageView mOpenMenuView;
    private RoundTextView followView;
    private RoundTextView inheritedFollowView;
    private ExpandDescriptionView articleDescription;
    /**
     * Picks follow or unfollow when followView is clicked; set from the status request and from
     * successful follow or unfollow results.
     */
    private boolean isFollowed = false;
    private WorkSpaceHandler mWorkSpaceHandler;
    /**
     * Built in onCreate with this fragment as its callback, so its messages are handled in
     * handleMessage on the main thread's looper.
     */
    private Handler handler;
    public FrameLayout titleBar;
    /**
     * Read before it is flipped in handleMessage, so the first tap, with false, hides the title
     * bar.
     */
    private boolean isHidden = false;
    private GestureDetector mGesture;
    private Context context;
    private ImageView copyLinkView;
    private ProgressBar docCommentLoading;
    /**
     * The link that copyUniversalLink puts on the clipboard; set from docNode or from the fetch in
     * checkCopyLink.
     */
    private String universalLink;
    private UserContext userContext;

    /**
     * Keeps the activity as the Context used for the gesture detector, toasts and the dip
     * conversion; onAttach runs before onCreate, so it is set when mGesture is built.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a user context the fragment returns early, so args, handler and
        // gesture detector stay null.
        userContext = getUserContext();
        if (userContext == null) {
            return;
        }
        Bundle args = getArguments();
        if (args != null) {
            filePath = args.getString("content_file_path");
            // The cast needs the Bundle entry to be an ArticleV1ViewerViewData.
            docNode = (ArticleV1ViewerViewData) args.getSerializable("content_object");
            // Only WorkSpace documents get a WorkSpaceHandler; for any other type it stays null,
            // and the status request and follow clicks return early.
            if (docNode.getProductType() == SeismicProductType.WorkSpace) {
                mWorkSpaceHandler = new WorkSpaceHandler(this, getUserContext(), docNode.getDocumentId());
            }
        }
        handler = new Handler(this);
        // Only single taps are acted on; the other callbacks return false or do nothing.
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
                // The 500 ms delay gives a link load time to post CLICK_ON_URL and cancel this
                // toggle, so tapping a link does not also switch full screen.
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_viewer, null);
        webView = view.findViewById(R.id.article_viewer);
        webViewLinkHandler = new PreviewPageWebViewLinkHandler(getActivity(), webView);
        titleBar = view.findViewById(R.id.content_layout_title_bar);
        mFilenameView = view.findViewById(R.id.article_name);
        mOpenMenuView = view.findViewById(R.id.open_menu);
        docCommentLoading = view.findViewById(R.id.doc_comment_loading);
        // Tints the spinner with the theme's custom color; SRC_IN keeps the drawable's shape and
        // replaces its color.
        Drawable drawable = docCommentLoading.getIndeterminateDrawable();
        if (drawable != null) {
            drawable.setColorFilter(SMTheme.sharedInstance().getCustomColor(), PorterDuff.Mode.SRC_IN);
        }

        articleDescription = view.findViewById(R.id.article_description);
        followView = view.findViewById(R.id.tv_follow_view);
        inheritedFollowView = view.findViewById(R.id.tv_inherited_follow_view);
        followView.setSpacing(8);
        inheritedFollowView.setSpacing(8);
        // Runs only after both follow views are found, because its callbacks set their text and
        // visibility.
        syncFollowStatus();

        copyLinkView = view.findViewById(R.id.article_copy_link);
        // Needs copyLinkView to be found first, since it sets that view's visibility.
        checkCopyLink();

        // Wide viewport with overview mode fits the page to the screen width, and pinch zoom works
        // with the on-screen controls hidden; file access is on because the content comes from a
        // file URL.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.setWebViewClient(webViewClient);
        File file = new File(filePath);
        // A missing file closes the viewer through the menu callback when one is set; otherwise
        // the host activity is finished.
        if (!file.exists()) {
            if (onMenuButtonClicked != null) {
                DocShowContext.closeDocShow();
                onMenuButtonClicked.onClick(null);
            } else {
                getActivity().finish();
            }
        }
        try {
            // toURI gives an absolute file URI, for example /data/x/a.html becomes
            // file:/data/x/a.html.
            webView.loadUrl(file.toURI().toURL().toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        channelsView = view.findViewById(R.id.channel_view);
        EntityBelongChannelProfile[] channelProfiles = this.docNode.getBelongChannels();
        // Null or zero channels hide the strip; otherwise it gets the publish time and version id,
        // and tapping a channel calls intentToChannelStories.
        if (channelProfiles == null || channelProfiles.length == 0) {
            channelsView.setVisibility(View.GONE);
        } else {
            channelsView.setVisibility(View.VISIBLE);
            channelsView.setChannelViewNeedsModel(userContext, new ChannelViewNeedsModel(docNode.getPublishTime(), docNode.getVersionId()), this);
            channelsView.setChannelViewOption(profile -> intentToChannelStories(profile));
        }

        // News-center documents use the NC description flag and all other documents the DC flag;
        // in both cases a null or empty description hides the view. blockingFirst waits on the
        // calling thread for the flag's first value.
        if (docNode.getProductType() == SeismicProductType.NewsCenter || docNode.getProductType() == SeismicProductType.LandingPageNewsCenter) {
            if (FeatureFlagManager.get().enableNCDescription().blockingFirst() && !TextUtils.isEmpty(docNode.getDescription())) {
                showDescription();
            } else {
                hideDescription();
            }
        } else {
            if (FeatureFlagManager.get().enableDCDescription().blockingFirst() && !TextUtils.isEmpty(docNode.getDescription())) {
                showDescription();
            } else {

                hideDescription();
            }
        }

        // Comes last because InitEvent sets listeners on views found above.
        initTitleView(view);
        InitEvent();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls onCleared on the link handler that onCreateView created.
        webViewLinkHandler.onCleared();
    }

    /**
     * Returns true for the two codes it handles and false for any other code, which leaves that
     * message to the Handler's own handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == CLICK_ON_URL) {
            handler.removeMessages(CLICK_ON_WEB_VIEW);
            return true;
        } else if (msg.what == CLICK_ON_WEB_VIEW) {
            // callBack receives the state from before the flip.
            callBack.isFullScreen(isHidden);
            // The cast needs the web view's parent to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();
            // With isHidden true, the bars return to offset 0, the margin is reset and
            // toFullScreen clears FLAG_FULLSCREEN. With isHidden false, the bars slide up by the
            // title bar's measured height, the web view gets a 48 dp negative top margin to take
            // the freed space, and exitFullScreen sets FLAG_FULLSCREEN.
            if (isHidden) {
                translateY(0);
                params.setMargins(0, 0, 0, 0);
                toFullScreen();
            } else {
                translateY(-titleBar.getMeasuredHeight());
                params.setMargins(0, -ScreenUtil.dip2px(context, 48), 0, 0);
                exitFullScreen();
            }
            // Setting the params back makes the margin change take effect.
            webView.setLayoutParams(params);
            isHidden = !isHidden;
            return true;
        }
        return false;
    }

    /**
     * On success the state becomes followed and the label reads following on a fixed background
     * color; on failure isFollowed is unchanged and a toast is shown. Either way followView is
     * shown and the inherited view is hidden.
     */
    @Override
    public void followResult(boolean status) {
        if (status) {
            isFollowed = true;
            followView.setText(R.string.following_text);
            followView.setBgColor(Color.parseColor("#FF536872"));
        } else {
            UIViewUtils.showToast(context, getString(R.string.follow_failure));
        }
        viewFollowView();

    }

    /**
     * Mirror of followResult: success restores the follow label on the theme color, failure only
     * shows a toast.
     */
    @Override
    public void unFollowResult(boolean status) {
        if (status) {
            isFollowed = false;
            followView.setBgColor(SMTheme.sharedInstance().getCustomColor());
            followView.setText(R.string.follow_text);
        } else {
            UIViewUtils.showToast(context, getString(R.string.un_follow_failure));
        }
        viewFollowView();
    }

    @Override
    public void onDocNameChanged(String newFileName) {
        // The name is stored first so that getDocDisplayName returns the new one.
        docNode.setDocName(newFileName);
        mFilenameView.setText(getDocDisplayName());
    }

    /**
     * Used both for the first title and after a rename, so an override changes both.
     */
    protected String getDocDisplayName() {
        return docNode.getDocName();
    }

    /**
     * Shows followView again and puts the error message in a toast.
     */
    @Override
    public void handlerException(Throwable e) {
        viewFollowView();
        UIViewUtils.showToast(getActivity(), e.getMessage());
    }

    @SuppressLint("AutoDispose")
    public void syncFollowStatus() {
        if (docNode == null) {
            return;
        }
        String documentPath = docNode.getFullPath();
        boolean documentPathEmpty = TextUtils.isEmpty(documentPath);
        boolean isFromZenvoVia;
        // A document counts as from the library when fromLibrary is set, or, when the path is
        // non-empty, when the document cart holds that path; such documents skip the request and
        // hide both follow views.
        if (documentPathEmpty) {
            isFromZenvoVia = docNode.isFromLibrary();
        } else {
            isFromZenvoVia = docNode.isFromLibrary() || getUserContext().getDocumentCart().isFromDocumentCart(docNode.getFullPath());
        }

        boolean needRequestFollowStatus = !isFromZenvoVia;
        if (needRequestFollowStatus) {
            // When offline, only a toast is shown and the follow views keep their inflated state.
            if (!SeismicServiceMonitor.isServiceAvailable()) {
                UIViewUtils.showToast(context, getString(R.string.error_connection_lost_txt));
                return;
            }
            showLoading();
            SeismicServiceMonitor.notifyServiceException(null);
            if (mWorkSpaceHandler == null) {
                // Without a handler there is no status to wait for, so the spinner is hidden again.
                hideLoading();
                return;
            }
            // The request runs on an io thread and delivers its result on the main thread, because
            // the callbacks change views.
            mWorkSpaceHandler.getFollowStatus().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<FollowStatusVo>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(FollowStatusVo followStatusVo) {
                            hideLoading();
                            // An unavailable status hides both follow views. Otherwise followView
                            // shows follow or following, and an inherited follow then replaces it,
                            // because viewInheritedFollowView hides followView; for example
                            // isFollowed false with isInheritFollowed true leaves only the
                            // inherited view visible.
                            if (followStatusVo.isAvailable()) {
                                isFollowed = followStatusVo.isFollowed();
                                if (isFollowed) {
                                    viewFollowView();
                                    followView.setText(R.string.following_text);
                                    followView.setBgColor(Color.parseColor("#FF536872"));
                                } else {
                                    viewFollowView();
                                    followView.setBgColor(SMTheme.sharedInstance().getCustomColor());
                                    followView.setText(R.string.follow_text);
                                }
                                if (followStatusVo.isInheritFollowed()) {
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

                        @Override
                        public void onError(Throwable e) {
                            // Hides the spinner and shows the message in a toast; the follow views
                            // keep their current state.
                            e.printStackTrace();
                            hideLoading();
                            UIViewUtils.showToast(context, e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            followView.setVisibility(View.GONE);
            inheritedFollowView.setVisibility(View.GONE);
        }
    }

    /**
     * A followView click calls unFollow or follow depending on isFollowed, and the outcome arrives
     * in followResult, unFollowResult or handlerException. The inherited view cannot be toggled
     * and only shows a toast.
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
                if (isFollowed) {
                    mWorkSpaceHandler.unFollow();
                } else {
                    mWorkSpaceHandler.follow();
                }
            }
        });

        inheritedFollowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIViewUtils.showToast(context, getString(R.string.following_state_can_not_change));
            }
        });
        copyLinkView.setOnClickListener(v -> copyUniversalLink(v));
    }

    /**
     * A link already in docNode is used directly. Otherwise the button is hidden while the
     * document info is fetched and mapped to its link, and onUniversalLinkFetched shows the button
     * when the link is non-empty. AutoDispose ends the subscription with this fragment's
     * lifecycle, and an error is only printed, so the button stays hidden.
     */
    private void checkCopyLink() {
        String universalLink = docNode.getUniversalLink();
        if (!TextUtils.isEmpty(universalLink)) {
            this.universalLink = universalLink;
            copyLinkView.setVisibility(View.VISIBLE);
            return;
        }
        copyLinkView.setVisibility(View.GONE);
        new RepoZenvoVia(userContext.getCredential())
                .getDocumentInfo(docNode.getProfileVersionId(), docNode.getFullPath(), SeismicServiceMonitor.isServiceAvailable()) //
                .map(DataMapper::fileToUniversalLink) //
                .observeOn(AndroidSchedulers.mainThread()) //
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))) //
                .subscribe((io.reactivex.functions.Consumer<String>) s -> onUniversalLinkFetched(s), (io.reactivex.functions.Consumer<Throwable>) Throwable::printStackTrace);
    }

    /**
     * Without a link it does nothing; otherwise the link goes on the clipboard as plain text with
     * no label, and a toast confirms it.
     */
    private void copyUniversalLink(View v) {
        if (universalLink != null && !universalLink.isEmpty()) {
            ((ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, universalLink));
            UIViewUtils.showToast(getActivity(), getString(R.string.link_was_copied));
        }
    }

    /**
     * Sets FLAG_FULLSCREEN on the host window, and returns quietly when the fragment is detached
     * or there is no window.
     */
    private void exitFullScreen() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        final Window win = activity.getWindow();
        if (win == null) {
            return;
        }
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Runs on the main thread because checkCopyLink observes on it.
     */
    private void onUniversalLinkFetched(String universalLink) throws Exception {
        this.universalLink = universalLink;
        copyLinkView.setVisibility(universalLink.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void hideDescription() {
        articleDescription.setVisibility(View.GONE);
    }

    /**
     * intent to channel story page
     *
     * @param profile channel profile
     */
    private void intentToChannelStories(EntityBelongChannelProfile profile) {
        // Detached or offline calls stop early, the offline case with a toast; otherwise the
        // router opens newscenter/channelStory with the channel's name and published version id.
        Activity currentActivity = getActivity();
        if (currentActivity == null) {
            return;
        }
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            UIViewUtils.showToast(currentActivity, currentActivity.getString(R.string.error_connection_lost_txt));
            return;
        }
        com.xiaojinzi.component.impl.Navigator builder =
                com.xiaojinzi.component.impl.Router.with(currentActivity);
        builder.hostAndPath("newscenter/channelStory");
        builder.putString("CHANNEL_NAME", profile.getName());
        builder.putString("CHANNEL_VERSION_ID", profile.getChannelProfilePublishedVersionId());
        builder.forward();
    }

    private void initTitleView(View root) {
        new TitleTruncationUseCase().invoke(mFilenameView, getContext());
        mFilenameView.setText(getDocDisplayName());
        mOpenMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMenuButtonClicked == null) {
                    return;
                }
                DocShowContext.closeDocShow();
                onMenuButtonClicked.onClick(v);
            }
        });
        // Touches go to the gesture detector for tap detection; returning false in onWebViewTouch
        // leaves scrolling, zoom and links to the web view.
        webView.setOnTouchListener((v, event) -> onWebViewTouch(v, event));
    }

    private boolean onWebViewTouch(View v, MotionEvent event) {
        mGesture.onTouchEvent(event);
        return false;
    }

    /**
     * Each link load first posts CLICK_ON_URL to cancel a pending tap toggle, then lets
     * webViewLinkHandler decide; a true result stops the web view from loading the URL itself.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            handler.sendEmptyMessage(CLICK_ON_URL);
            return webViewLinkHandler.handleNewUrl(url);
        }
    };

    private void showDescription() {
        articleDescription.setVisibility(View.VISIBLE);
        // Sets the text and tints the hint with the theme's custom color.
        articleDescription.setContent(docNode.getDescription());
        articleDescription.setHintTextColor(SMTheme.sharedInstance().getCustomColor());
    }

    private void toFullScreen() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        final Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        // Clears FLAG_FULLSCREEN through the window attributes and also clears
        // FLAG_LAYOUT_NO_LIMITS, so content is laid out within the normal window bounds again.
        final WindowManager.LayoutParams params = window.getAttributes();
        params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setAttributes(params);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Moves every top control by the same offset so they stay aligned with the title bar; y is 0
     * to restore them or minus the title bar's height to hide them.
     */
    private void translateY(int y) {
        followView.animate().translationY(y);
        channelsView.animate().translationY(y);
        inheritedFollowView.animate().translationY(y);
        docCommentLoading.animate().translationY(y);
        articleDescription.animate().translationY(y);
        titleBar.animate().translationY(y);
    }

    /**
     * After this call, or viewInheritedFollowView, exactly one of the two follow views is visible.
     */
    private void viewFollowView() {
        followView.setVisibility(View.VISIBLE);
        inheritedFollowView.setVisibility(View.GONE);
    }

    private void viewInheritedFollowView() {
        inheritedFollowView.setVisibility(View.VISIBLE);
        followView.setVisibility(View.GONE);

    }

    public void showLoading() {
        docCommentLoading.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the spinner's space in the layout, so hiding it does not shift nearby views,
     * unlike GONE.
     */
    public void hideLoading() {
        docCommentLoading.setVisibility(View.INVISIBLE);
    }
}

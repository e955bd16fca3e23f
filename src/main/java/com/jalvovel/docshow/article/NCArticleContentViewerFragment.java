/*
 * Shows a news center article in a WebView, with a channel strip below it. On creation it reads
 * NCArticleViewData from its arguments. When the view is built it wires the WebView through
 * ArticleWebViewScreenWrapper, starts the channel fetch in ChannelsView, and calls
 * loadAsArticleV3. That method resolves the article service address and the document details
 * together, then builds indexUrl and loads it; a non-null indexUrl is what marks the page as
 * opened online. Single taps on the WebView and clicks on links meet in a Handler, where a link
 * click cancels the pending tap message.
 */
package com.jalvovel.docshow.article;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.core.util.Pair;
import androidx.lifecycle.LifecycleOwner;

import com.zenvovia.common.base.BaseUserActivity;
import com.zenvovia.common.model.DataMapper;
import com.zenvovia.common.newrelic.NewRelicUtils;
import com.zenvovia.common.newrelic.model.OpenCostTimeEntity;
import com.zenvovia.common.view.IAppView;
import com.zenvovia.common.view.IUserRelatedView;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.zenvovia.RepoZenvoVia;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDocDetailInfo;
import com.jalvovel.zenvovia.repository.microservice.sds.RepoSds;
import com.jalvovel.zenvovia.repository.newscenter.EntityBelongChannelProfile;
import com.jalvovel.docshow.BaseViewerFragment;
import com.jalvovel.docshow.R;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.xiaojinzi.component.impl.Navigator;
import com.xiaojinzi.component.impl.Router;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class NCArticleContentViewerFragment extends BaseViewerFragment implements Handler.Callback
{
    /**
     * Implemented by the host activity to receive the document's favorite state once details load;
     * picked up in onAttach.
     */
    public interface ControlFavorite {
        void isFavorite(boolean isFavorite);
    }

    public final static int TRANS_Y_OFFSET = 84;

    private static final String TAG = "NCArticleViewer";
    private static final String EXTRA_ARTICLE_DATA = "NCArticleViewer.EXTRA_ARTICLE_DATA";

    /**
     * Message codes for the Handler: a tap on the page is posted with a delay, and a link click
     * removes it.
     */
    private static final int CLICK_ON_WEB_VIEW = 1001;
    private static final int CLICK_ON_URL = 1002;

    private NCArticleViewData articleViewModel;

    private UserContext           userContext;
    public   WebView webView;
    private String                indexUrl;
    private ProgressBar           webViewLoading;
    private ChannelsView channelsView;

    /**
     * Set in onAttach and again in onCreate; used as the GestureDetector's context.
     */
    private Activity   context;

    private Handler handler;

    private ControlFavorite controlFavorite;

    /**
     * The arguments carry the view data as Serializable, so the fragment can be rebuilt from its
     * Bundle.
     */
    public static NCArticleContentViewerFragment newInstance(NCArticleViewData newsCenterDocView)
    {
        NCArticleContentViewerFragment fragment = new NCArticleContentViewerFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_ARTICLE_DATA, newsCenterDocView);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public boolean handleMessage(Message message)
    {
        // A link click cancels a tap message still waiting in the 500 ms window, so tapping a link
        // is not also treated as a tap on the page. Other messages return false and are not
        // consumed here.
        if(message.what == CLICK_ON_URL)
        {
            handler.removeMessages(CLICK_ON_WEB_VIEW);
            return true;
        }
        return false;
    }

    protected String getDocDisplayName()
    {
        return articleViewModel.getDocName();
    }

    private boolean isOnLineOpen()
    {
        // indexUrl is null until loadAsArticleV3 succeeds, so the wrapper sees the page as online
        // only after the URL is built.
        return indexUrl != null;
    }

    private void loadAsArticleV3()
    {
        // Details are looked up under the first channel's published version id, so without
        // channels nothing can be fetched and only a toast is shown.
        if (!articleViewModel.haveBelongChannels()) {
            UIViewUtils.showToast(getActivity(), getString(R.string.tips_news_center_article_no_channel));
            return;
        }

        EntityBelongChannelProfile belongChannelProfile = articleViewModel.getBelongChannels()[0];

        // combineLatest emits once both sources have emitted, pairing the service address with the
        // mapped detail info. Loading is shown on subscribe and hidden in doFinally, so it goes
        // away on success, error or disposal.
        Observable.combineLatest(
                new RepoSds().getServiceAddress(getUserContext().getCredential().getTenant(), "article"),
                new RepoZenvoVia(getUserContext().getCredential()).getDocumentInfoOnline(belongChannelProfile.getChannelProfilePublishedVersionId(), articleViewModel.getFullPath()).map(DataMapper::toDetailInfo),
                (address, detailInfo) -> new Pair<>(address, detailInfo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideWebViewLoading())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle())))
                .subscribe(new Observer<Pair<String, EntityDocDetailInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        showWebViewLoading();
                    }

                    @Override
                    public void onNext(Pair<String, EntityDocDetailInfo> pair) {
                        new SaveSharedPreferences(getContext());
                        String articleBaseUrl = pair.first;

                        // The favorite state is passed to the host before the page loads.
                        controlFavorite.isFavorite(pair.second.getIsFavorite());

                            // The URL is built from the service base address, the article id and
                            // the user's credential; the wrapper reads the same value back through
                            // getIndexUrl.
                            indexUrl = (new ArticleOnlineAddressProvider(articleBaseUrl)).getArticleV3OnlineUrl((pair.second).getArticleMetadata().getArticleId(), getUserContext().getCredential());

                            webView.loadUrl(indexUrl);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors show only as a toast with the exception message; indexUrl keeps
                        // its previous value.
                        UIViewUtils.showToast(getActivity(), e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        context = activity;

        // An activity is kept as the receiver only if it implements ControlFavorite; otherwise
        // controlFavorite stays null.
        if (activity instanceof ControlFavorite) {
            controlFavorite = (ControlFavorite) activity;
        }
    }

    @Override
    public boolean onBackPressed()
    {
        // Back first steps through the WebView's history and only then falls back to the base
        // fragment's handling.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        userContext = getUserContext();
        // Without a user context the fragment sets up nothing; onCreateView makes the same check
        // and returns no view.
        if (userContext == null) {
            return;
        }

        // Retaining the instance keeps fields such as indexUrl and articleViewModel when the
        // activity is re-created.
        this.setRetainInstance(true);

        context = this.getActivity();
        // The Handler is bound to the looper of the thread running onCreate and routes messages to
        // handleMessage.
        handler = new Handler(this);

        Bundle arguments = getArguments();
        if (arguments != null) {
            articleViewModel = (NCArticleViewData) arguments.getSerializable(EXTRA_ARTICLE_DATA);
        }
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        if (getUserContext() == null)
            return null;

        View view = inflater.inflate(R.layout.fragment_nc_article_content_viewer, null);
        initWebViewLoading(view);

        webView = (WebView)view.findViewById(R.id.article_viewer);
        initWebViewFragment(webView);

        // Each single tap posts CLICK_ON_WEB_VIEW after 500 ms; a link click within that window
        // cancels it through handleMessage.
        GestureDetector gestureDetector = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e)
                    {
                        handler.sendEmptyMessageDelayed(CLICK_ON_WEB_VIEW, 500);
                        return true;
                    }
                });

        // Returns false so the WebView still receives and handles every touch; the detector only
        // observes.
        webView.setOnTouchListener((v, event) -> {
            gestureDetector.onTouchEvent(event);
            return false;
        });

        // check for belonged channels:
        channelsView = (ChannelsView) view.findViewById(R.id.channel_view);
        // The channel strip is shown only when the view data carries at least one channel;
        // ChannelsView hides itself again if the fetch returns none.
        EntityBelongChannelProfile[] belongChannelProfiles = articleViewModel.getBelongChannels();
        if (belongChannelProfiles == null || belongChannelProfiles.length == 0) {
            channelsView.setVisibility(View.GONE);
        }else {
            channelsView.setVisibility(View.VISIBLE);
            // The fragment passes itself as lifecycle owner, so the channel fetch is disposed with
            // the fragment's lifecycle.
            channelsView.setChannelViewNeedsModel(userContext,
                    new ChannelViewNeedsModel(articleViewModel.getPublishTime(), articleViewModel.getVersionId()),
                    this
            );
            channelsView.setChannelViewOption(channel -> intentToChannelStories(channel));
        }

        // Runs after the WebView is wired, so loadUrl goes to a configured view.
        loadAsArticleV3();

        return view;
    }

    private void intentToChannelStories(EntityBelongChannelProfile channel)
    {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // A route is opened only when the service monitor reports the service as available;
        // otherwise a connection-lost toast is shown.
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            UIViewUtils.showToast(activity, activity.getString(R.string.error_connection_lost_txt));
            return;
        }

        Navigator builder = Router.with(activity);
        // The channel story screen receives the channel's name and published version id as string
        // extras.
        builder.hostAndPath("newscenter/channelStory");
        builder.putString("CHANNEL_NAME", channel.getName());
        builder.putString("CHANNEL_VERSION_ID", channel.getChannelProfilePublishedVersionId());
        builder.forward();
    }

    private void reportCostTimeToNewRelic(long costTime)
    {
        // The channel name is empty when the article has no channels and is otherwise the first
        // channel's name; for channels [A, B] it reports A.
        String channelName = "";

        if (articleViewModel.getBelongChannelCount() > 0) {
            channelName = articleViewModel.getBelongChannels()[0].getName();
        }

        NewRelicUtils.getInstance().reportOpenCostTime(new OpenCostTimeEntity(
                "NewsCenter",
                articleViewModel.getDocName(),
                "JSON",
                articleViewModel.getVersionId(),
                channelName,
                costTime));
    }

    /**
     * The container answers the wrapper's questions from this fragment's state and forwards its
     * events back. Link clicks go to the Handler, the page-ready time goes to New Relic reporting,
     * and refresh requests go to loadAsArticleV3.
     */
    private void initWebViewFragment(WebView mWebView)
    {
        ArticleWebViewScreenWrapper.ArticleWebScreenContainer container =
                new ArticleWebViewScreenWrapper.ArticleWebScreenContainer ()
        {
            @Override
            public boolean isOnLineOpen()
            {
                return NCArticleContentViewerFragment.this.isOnLineOpen();
            }

            @Override
            public IAppView getContainerAppView()
            {
                return NCArticleContentViewerFragment.this;
            }

            @Override
            public IUserRelatedView getContainerUserView()
            {
                // This cast requires the host activity to be a BaseUserActivity.
                return (BaseUserActivity) NCArticleContentViewerFragment.this.getActivity();
            }

            @Override
            public LifecycleOwner getContainerViewLifeCycleOwner()
            {
                return NCArticleContentViewerFragment.this.getViewLifecycleOwner();
            }

            @Override
            public String getWebRootURL() {
                // Supplies no web root URL; the article address is given through getIndexUrl
                // instead.
                return null;
            }

            @Override
            public String getIndexUrl()
            {
                // Null until the first successful load.
                return indexUrl;
            }

            @Override
            public void showWebViewLoading()
            {
                NCArticleContentViewerFragment.this.showWebViewLoading();
            }

            @Override
            public void hideWebViewLoading()
            {
                NCArticleContentViewerFragment.this.hideWebViewLoading();
            }

            @Override
            public void notifyClickOnUrl()
            {
                handler.sendEmptyMessage(CLICK_ON_URL);
            }

            @Override
            public void onWebArticlePageReady(long costTime)
            {
                reportCostTimeToNewRelic(costTime);
            }

            @Override
            public void refreshIndexUrlAndPage()
            {
                loadAsArticleV3();
            }
        };

        ArticleWebViewScreenWrapper.newInstance(mWebView, ArticlePageType.Article, container);
    }

    private void showWebViewLoading()
    {
        // Goes through RunInUIThread.smartRun rather than setting visibility directly, as this is
        // reached from both the Rx chain and the wrapper's container callbacks.
        RunInUIThread.smartRun(new Runnable()
        {
            @Override
            public void run() {
                webViewLoading.setVisibility(View.VISIBLE);
            }
        });
    }

    private void hideWebViewLoading()
    {
        RunInUIThread.smartRun(new Runnable() {
            @Override
            public void run() {
                webViewLoading.setVisibility(View.GONE);
            }
        });
    }

    private void initWebViewLoading(View view)
    {
        webViewLoading = (ProgressBar) view.findViewById(R.id.web_view_loading);
        // Tints the spinner with the theme's custom color; SRC_IN keeps the drawable's shape and
        // replaces its color.
        Drawable drawable = webViewLoading.getIndeterminateDrawable();
        if (drawable != null) {
            drawable.setColorFilter(SMTheme.sharedInstance().getCustomColor(), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

}

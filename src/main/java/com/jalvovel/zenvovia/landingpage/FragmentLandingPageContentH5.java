/*
 * Shows the landing page content as a web page in a WebView, with a search-facet bar above it, and
 * falls back to an empty view and the default profile when the service cannot be reached.
 * onCreateView links the WebView to ArticleWebViewScreenWrapper, then calls loadContent. The
 * wrapper's container callbacks read indexUrl, toggle the loading bar, report link clicks and hand
 * back the link handler. loadContent uses current service availability and its argument to choose
 * between loading the facets and index page, showing a toast, or showing the empty view. Profile
 * links from the page resolve against a cached profile list with the default profile first.
 */
package com.jalvovel.zenvovia.landingpage;

import android.annotation.SuppressLint;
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
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvovia.common.base.BaseFragment;
import com.zenvovia.common.base.BaseUserActivity;
import com.zenvovia.common.model.FolderType;
import com.zenvovia.common.util.ToastUtil;
import com.zenvovia.common.view.ContentListViewType;
import com.zenvovia.common.view.IAppView;
import com.zenvovia.common.view.IUserRelatedView;
import com.zenvovia.common.view.loading.LoadingProgress;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.MainActivity;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.SeismicApp;
import com.jalvovel.zenvovia.business.datamodel.ContentProfile;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.landingpage.searchfacet.SearchFacetView;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.contentdiscovery.EntityHomePageInfo;
import com.jalvovel.zenvovia.repository.contentdiscovery.EntityProfile;
import com.jalvovel.zenvovia.repository.contentdiscovery.RepoContentDiscovery;
import com.jalvovel.zenvovia.repository.landingpage.RepoLandingPage;
import com.jalvovel.zenvovia.repository.landingpage.entity.LandingPageSearch;
import com.jalvovel.zenvovia.repository.landingpage.entity.WidgetDisplaySettingsItem;
import com.jalvovel.zenvovia.repository.microservice.sds.MicroServiceConfig;
import com.jalvovel.zenvovia.repository.microservice.sds.RepoSds;
import com.jalvovel.zenvovia.widget.EmptyDataLayout;
import com.jalvovel.docshow.article.ArticleOnlineAddressProvider;
import com.jalvovel.docshow.article.ArticlePageType;
import com.jalvovel.docshow.article.ArticleWebViewScreenWrapper;
import com.jalvovel.docshow.webview.PreviewPageWebViewLinkHandler;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

/**
 * 专负责显示首页内容，不涉及title bar
 */
@Instrumented
public class FragmentLandingPageContentH5 extends BaseFragment implements Handler.Callback, IHomePageContentFragment {
    private static String LOG_TAG = "HomePage";
    /**
     * Message code posted 500 ms after a single tap on the WebView; handleMessage has no case for
     * it and only removes it when a URL click is reported.
     */
    private static final int CLICK_ON_WEB_VIEW = 1001;
    private static final int CLICK_ON_URL = 1002;
    private ProgressBar webViewLoading;
    private SearchFacetView searchFacetView;
    private View webPageLayout;
    private EmptyDataLayout emptyLayout;
    /**
     * When true, pull-to-refresh may start only while the WebView is scrolled to the top; updated
     * from the "interceptH5" event bus channel.
     */
    private boolean interceptH5 = true;
    private ILandingPage containerPage;
    private FragmentLandingPage.ProfileViewOperation profileViewOperation;
    /**
     * Profiles used to resolve profile links; set by updateProfileView or replaced by the
     * reordered list from orderEntityProfiles.
     */
    private ArrayList<EntityProfile> profiles;
    /**
     * Null until the wrapper calls onLinkHandlerCreated; while null, updateProfileEventHandler
     * installs nothing.
     */
    private PreviewPageWebViewLinkHandler webViewLinkHandler;
    private WebView webView;
    /**
     * Created in onCreate with this fragment as callback, so its messages are delivered to
     * handleMessage.
     */
    private Handler handler;
    /**
     * Null until loadIndexHtml resolves a URL; while null, a network-restored event triggers
     * loadContent(true).
     */
    private String indexUrl;

    public FragmentLandingPageContentH5() {
    }

    /**
     * The SRC_IN filter tints only the opaque pixels of the indeterminate drawable with the
     * theme's custom color.
     */
    private void initWebViewLoading(View content)
    {
        webViewLoading = content.findViewById(R.id.web_view_loading);
        Drawable webViewLoadingLeftDrawable = webViewLoading.getIndeterminateDrawable();
        if(webViewLoadingLeftDrawable != null) {
            webViewLoadingLeftDrawable.setColorFilter(SMTheme.sharedInstance().getCustomColor(), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Both this method and hideWebViewLoading change visibility through RunInUIThread.smartRun;
     * they are called from loadIndexHtml and from the wrapper's callbacks.
     */
    private void showWebViewLoading()
    {
        RunInUIThread.smartRun(new Runnable() {
            @Override
            public void run() {
                webViewLoading.setVisibility(View.VISIBLE);
            }
        });
    }

    private void hideWebViewLoading() {
        RunInUIThread.smartRun(new Runnable() {
            @Override
            public void run() {
                webViewLoading.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Builds the callbacks ArticleWebViewScreenWrapper uses to talk to this fragment. They expose
     * indexUrl, forward loading and URL-click events, and store the link handler. A
     * wrapper-requested refresh runs loadContent(true).
     */
    private void initWebViewFragment(WebView webView) {

        ArticleWebViewScreenWrapper.ArticleWebScreenContainer webViewContainer = new ArticleWebViewScreenWrapper.ArticleWebScreenContainer() {
            @Override
            public IAppView getContainerAppView() {
                return FragmentLandingPageContentH5.this;
            }

            @Override
            public IUserRelatedView getContainerUserView() {
                return (BaseUserActivity) getActivity();
            }

            @Override
            public String getIndexUrl() {
                return indexUrl;
            }

            @Override
            public void showWebViewLoading() {
                FragmentLandingPageContentH5.this.showWebViewLoading();
            }

            @Override
            public void hideWebViewLoading() {
                FragmentLandingPageContentH5.this.hideWebViewLoading();
            }

            @Override
            public LifecycleOwner getContainerViewLifeCycleOwner() {
                return FragmentLandingPageContentH5.this.getViewLifecycleOwner();
            }

            @Override
            public void notifyClickOnUrl() {
                // Queues CLICK_ON_URL, whose handling removes the pending CLICK_ON_WEB_VIEW
                // message from a tap that landed on a link.
                handler.sendEmptyMessage(CLICK_ON_URL);
            }

            @Override
            public void onLinkHandlerCreated(PreviewPageWebViewLinkHandler handler) {
                webViewLinkHandler = handler;
                // Profile handlers need both this link handler and profileViewOperation, so the
                // wiring is retried here in case setProfileViewOperation ran first.
                updateProfileEventHandler();
            }

            @Override
            public void refreshIndexUrlAndPage() {
                loadContent(true);
            }

            // No web root is supplied, and isOnLineOpen reports true, so the home page is always
            // treated as opened online.
            @Override
            public String getWebRootURL() {
                return null;
            }

            @Override
            public boolean isOnLineOpen() {
                return true;
            }

            @Override
            public void onWebArticlePageReady(long time) {

            }
        };
        ArticleWebViewScreenWrapper.newInstance(webView, ArticlePageType.HomePage, webViewContainer);
    }

    /**
     * Observes for this fragment's lifecycle; any value that is not a Boolean leaves interceptH5
     * unchanged.
     */
    private void watchWebState() {
        LiveEventBus
                .get("interceptH5")
                .observe(this, new Observer<Object>() {
                    @Override
                    public void onChanged(Object s) {
                        if(s != null && s instanceof Boolean) {
                            interceptH5 = (boolean) s;
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without a user context nothing else is set up, so handler and containerPage stay null.
        if (getUserContext() == null) {
            return;
        }
        // Kept across configuration changes, so handler, containerPage and the cached fields
        // survive while the views are recreated.
        setRetainInstance(true);
        handler = new Handler(this);
        // The host is looked up first on the activity, then on the parent fragment; if neither
        // implements ILandingPage, creation fails with a RuntimeException.
        if (getActivity() instanceof ILandingPage) {
            containerPage = (ILandingPage) getActivity();
        } else if (getParentFragment() instanceof ILandingPage) {
            containerPage = (ILandingPage) getParentFragment();
        } else {
            throw new RuntimeException("The container Fragment/Activity has not implement 'ILandingPage' interface.");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with a null parent, so layout parameters of the layout's root are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_landing_page_content_h5, null);
        webPageLayout = view.findViewById(R.id.web_page);
        emptyLayout = view.findViewById(R.id.empty_view);
        emptyLayout.setImage(R.mipmap.empty_folder);
        emptyLayout.setTips(getString(R.string.dialog_description_network_alert));
        watchWebState();
        initWebViewLoading(view);

        webView = view.findViewById(R.id.webview_page);
        initWebViewFragment(webView);

        //handle single tap
        final GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The 500 ms delay leaves time for a CLICK_ON_URL to arrive and remove this
                // message.
                handler.sendEmptyMessageDelayed(CLICK_ON_WEB_VIEW, 500);
                return true;
            }

        });

        // Returning false lets the WebView still handle every touch; the gesture detector only
        // observes the stream.
        webView.setOnTouchListener((openProfileView, event) -> {
            gestureDetector.onTouchEvent(event);
            return false;
        });

        //Tell the pull to refresh layout whether the web page can still scroll up
        containerPage.getSwipeRefreshLayout().setOnChildScrollUpCallback((parent, child) -> canChildScrollUp(parent, child));

        searchFacetView = view.findViewById(R.id.search_fact_view);
        searchFacetView.setEnableShowLoading(false);
        // The first load passes false, so with no service the empty view and default profile are
        // shown rather than a toast.
        loadContent(false);
        SeismicServiceMonitor.networkChangedEvent().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean networkAvailable) {
                // Reloads only when no page URL has been resolved yet; a page already loaded is
                // left as it is when the network returns.
                if(networkAvailable && indexUrl == null) {
                    loadContent(true);
                }
            }
        });

        return view;
    }

    /**
     * A true result stops pull-to-refresh. It returns true when interception is off or the WebView
     * is scrolled down, and false only when interceptH5 is true and scrollY is 0. For example,
     * scrollY 120 gives true, so a downward drag scrolls the page instead of refreshing.
     */
    private boolean canChildScrollUp(SwipeRefreshLayout swipeRefreshLayout, View v) {
        if (!interceptH5) {
            return true;
        } else {
            if (interceptH5) {
                if (webView.getScrollY() > 0) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Back presses step through the WebView history first; only when it has none does the base
        // class handle the press.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onBackPressed();

    }

    @Override
    public void refreshContent() {
        // Passing true means an unreachable service produces a network toast instead of the empty
        // view.
        loadContent(true);
    }

    @Override
    public void reloadProfileContent(ContentProfile profile) {

    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void onContentLayoutScrollChanged(int l, int t) {

    }

    @Override
    public void setProfileViewOperation(FragmentLandingPage.ProfileViewOperation profileViewOperation) {
        this.profileViewOperation = profileViewOperation;
        updateProfileEventHandler();
    }

    @Override
    public void updateProfileView(ArrayList<EntityProfile> profiles) {
        this.profiles = profiles;
    }

    public static FragmentLandingPageContentH5 newInstance() {
        return new FragmentLandingPageContentH5();
    }

    /**
     * Only CLICK_ON_URL is handled, by removing any queued CLICK_ON_WEB_VIEW message; every other
     * code returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = false;
        switch (msg.what) {
            case CLICK_ON_URL:
                handler.removeMessages(CLICK_ON_WEB_VIEW);//杀掉这个没有触发的事件
                handled = true;
                break;
            default:
                break;
        }
        return handled;
    }

    /**
     * The argument combines with current availability into three cases. Unavailable and false
     * shows the empty view and the default profile. Available loads the facets and the index page,
     * resolving a fresh URL when the argument is true. Unavailable and true only shows a network
     * toast and leaves the views as they are.
     */
    private void loadContent(boolean isNetworkAvailable) {
        boolean networkAvailable = SeismicServiceMonitor.isServiceAvailable();

        if (!networkAvailable && !isNetworkAvailable) {
            controlEmptyView(true);
            showDefaultProfileView();
            return;
        }

        if (networkAvailable || !isNetworkAvailable) {
            loadingFacets();
        }

        if (networkAvailable) {
            loadIndexHtml(isNetworkAvailable);
        }

        if (!networkAvailable && isNetworkAvailable) {
            ToastUtil.alertNetworkConnection();
        }
    }

    /**
     * True hides the facet bar and web page and shows the empty layout; false does the opposite.
     */
    private void controlEmptyView(boolean isControl) {
        if (isControl) {
            searchFacetView.setVisibility(View.GONE);
            webPageLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            searchFacetView.setVisibility(View.VISIBLE);
            webPageLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }

    }

    @SuppressLint("CheckResult")
    private void loadIndexHtml(boolean needRefresh) {
        controlEmptyView(false);
        showWebViewLoading();
        // A new URL is resolved when a refresh is requested or none is known yet; otherwise the
        // current page is just reloaded.
        if (needRefresh || indexUrl == null) {

            // Uses preloaded home page info from the user context cache when present; otherwise
            // the info is fetched from RepoContentDiscovery.
            EntityHomePageInfo entityHomePageInfo = (EntityHomePageInfo) getUserContext().pullCacheItem("KEY_PRELOAD_NEW_HOME_EDIT_INFO");
            (entityHomePageInfo != null
                    ? Observable.just(entityHomePageInfo)
                    : new RepoContentDiscovery(getUserCredential()).getHomePageInfo(true))
                    .map(new Function<EntityHomePageInfo, String>() {
                        @Override
                        public String apply(EntityHomePageInfo entityHomePageInfo) throws Exception {
                            // The online URL is built from the article service address, the home
                            // page blob id and the user credential.
                            String url = MicroServiceConfig.call().getServiceAddress("article");

                            SaveSharedPreferences saveSharedPreferences = new SaveSharedPreferences(SeismicApp.instance());
                            ArticleOnlineAddressProvider provider = new ArticleOnlineAddressProvider(url);
                            return provider.getArticleV3OnlineUrl(entityHomePageInfo.getHomePageBlobId(), getUserCredential());

                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle())))
                    .subscribe(new Consumer<String>() {
                        // Runs on the main thread after the URL was built on an io thread; the
                        // subscription is disposed with the fragment lifecycle.
                        @Override
                        public void accept(String url) throws Exception {
                            // Stored before loading, so getIndexUrl and the network observer see
                            // the new URL.
                            indexUrl = url;
                            webView.loadUrl(indexUrl);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            // On failure indexUrl keeps its previous value, so if it was null a
                            // later network-restored event retries the load.
                            hideWebViewLoading();
                            UIViewUtils.showToast(getActivity(), e.getLocalizedMessage());
                        }
                    });
        } else {
            webView.reload();
        }
    }

    /**
     * When offline, facet settings come from the JSON saved by applyLandingPageSearch. When online
     * they are fetched and saved for later. Fetch errors are dropped and leave the facet bar as it
     * was.
     */
    @SuppressLint("CheckResult")
    private void loadingFacets() {
        SaveSharedPreferences saveSharedPreference = new SaveSharedPreferences(getContext());
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            String json = saveSharedPreference.getLandingPageBladesOrder();
            // The TypeToken keeps the generic element type so Gson can build
            // WidgetDisplaySettingsItem objects.
            Type type = new TypeToken<ArrayList<WidgetDisplaySettingsItem>>() {
            }.getType();
            ArrayList<WidgetDisplaySettingsItem> blades = GsonInstrumentation.fromJson(new Gson(),json, type);
            LandingPageSearch landingPageSearch = new LandingPageSearch();
            landingPageSearch.setWidgetDisplaySettings(blades);
            landingPageSearch.setEnableSearchFacet(saveSharedPreference.getEnableSearchFacet());
            updateFacetView(landingPageSearch);
        } else {
            RepoLandingPage repoLandingPage = new RepoLandingPage(getUserContext().getCredential());
            repoLandingPage.getLandingPageSettings()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle())))
                    .subscribe(landingPageSearch -> applyLandingPageSearch(saveSharedPreference, landingPageSearch),
                            throwable -> {
                            });
        }
    }

    /**
     * Saves and applies settings only when the widget list is non-empty; a null result or an empty
     * list changes neither the preferences nor the facet bar.
     */
    private void applyLandingPageSearch(SaveSharedPreferences saveSharedPreference, LandingPageSearch landingPageSearch) {
        if (landingPageSearch != null) {
            ArrayList<WidgetDisplaySettingsItem> widgetDisplaySettingsItems = landingPageSearch.getWidgetDisplaySettings();
            if (widgetDisplaySettingsItems != null && widgetDisplaySettingsItems.size() > 0) {
                saveSharedPreference.setLandingPageBladesOrder(GsonInstrumentation.toJson(new Gson(), widgetDisplaySettingsItems));
                saveSharedPreference.setEnableSearchFacet(landingPageSearch.isEnableSearchFacet());
                updateFacetView(landingPageSearch);
            }
        }
    }

    /**
     * Only the search-facet enable flag reaches the view; nothing happens before onCreateView has
     * set searchFacetView.
     */
    private void updateFacetView(LandingPageSearch landingPageSearch) {
        if (searchFacetView != null) {
            searchFacetView.setEnableSearchFacet(landingPageSearch.isEnableSearchFacet());
        }
    }

    /**
     * Installs both link handlers only once the link handler and profileViewOperation are present.
     * It runs from each of their setters, so whichever arrives second completes the wiring, and
     * any later call replaces the earlier handlers.
     */
    private void updateProfileEventHandler() {
        if (webViewLinkHandler != null && profileViewOperation != null) {
            webViewLinkHandler.setOpenProfileHandler(new PreviewPageWebViewLinkHandler.IOpenProfileHandler() {
                @Override
                public void onOpenProfile(String profileVersionId) {
                    // With profiles known the id is matched directly; otherwise profiles are
                    // loaded first. Both paths pass true, so an unmatched id shows a toast.
                    if (profiles != null && !profiles.isEmpty()) {
                        openProfileAfterRequestData(profileVersionId, true);
                    } else {
                        loadAndOpenProfile(profileVersionId, true);
                    }
                }
            });

            webViewLinkHandler.setOpenNewsCenterHandler(new PreviewPageWebViewLinkHandler.IHomePageActionHandler() {
                @Override
                public void openLiveSendActivity() {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).gotoEngagementCenter();
                    }
                }

                @Override
                public void onOpenWSFolder(String folderId, String folderName) {
                    if (getActivity() instanceof MainActivity) {
                        // The workspace path is the root id and the folder id joined by a slash;
                        // for example, root "ws1" and folder "f9" give "ws1/f9".
                        String wsFolderId = getUserContext().getUserInfo().getWorkspaceRootID() + "/" + folderId;
                        ((MainActivity) getActivity()).intentToSubFolderActivity(ContentListViewType.listOnly, wsFolderId, folderName, FolderType.WorkSpace, true);
                    }
                }

                @Override
                public void onOpenNewsCenter() {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).gotoNewsCenter();
                    }
                }

                @Override
                public void openCollectionDirectory() {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).gotoCollections();
                    }
                }

                @Override
                public Map<String, String> getSDSMap() {
                    // Returns the cached address map when present; otherwise it fetches the
                    // tenant's map, blocking the calling thread until it arrives, and an error
                    // yields an empty map.
                    ArrayMap<String, String> serviceAddressMap = MicroServiceConfig.call().getServiceAddress().getServiceAddress();
                    if (serviceAddressMap != null) {
                        return serviceAddressMap;
                    }

                    Observable<ArrayMap<String, String>> observable = new RepoSds()
                            .tenantService(getUserCredential().getTenant())
                            .map(map -> map.getServiceAddress())
                            .onErrorReturnItem(new ArrayMap<String, String>());

                    serviceAddressMap = observable.blockingFirst();

                    return serviceAddressMap;
                }
            });
        }
    }

    /**
     * Prefers the default profile version id returned by the proxy, falls back to the current
     * profile id when that is empty, and opens it without error toasts.
     */
    private void showDefaultProfileView() {
        SaveSharedPreferences preferenceSettings = new SaveSharedPreferences(getContext());
        String proxyDefaultVersionId = preferenceSettings.getProxyReturnedDefaultProfileVersionId();

        if (TextUtils.isEmpty(proxyDefaultVersionId)) {
            proxyDefaultVersionId = getUserContext().getZenvoVia().getCurrentProfileVersionId();
        }

        loadAndOpenProfile(proxyDefaultVersionId, false);
    }

    /**
     * Uses cached tenant profiles when present; otherwise it fetches a summary behind a loading
     * dialog. needCheckDataError decides whether an empty result, a fetch error or an unmatched id
     * is reported or silently ignored.
     */
    private void loadAndOpenProfile(String newsProfileId, boolean needCheckDataError) {
        ArrayList<EntityProfile> cachedEntityProfiles = getUserContext().getZenvoVia().getTenantEntityProfiles();

        if (cachedEntityProfiles == null || cachedEntityProfiles.isEmpty()) {
            LoadingProgress.showLoadingProgress(getActivity());
            new RepoContentDiscovery(getUserCredential()).getProfileSummary(getUserCredential().getTenant(),
                    SeismicServiceMonitor.isServiceAvailable())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle())))
                    .subscribe(new Consumer<ArrayList<EntityProfile>>() {
                        @Override
                        public void accept(ArrayList<EntityProfile> profiles) throws Exception {
                            LoadingProgress.dismissLoadingProgress();
                            // An empty list is ignored only in quiet mode; otherwise matching
                            // runs, finds nothing and shows the toast.
                            if (profiles.isEmpty() && !needCheckDataError) {
                                return;
                            }
                            orderEntityProfiles(profiles);

                            openProfileAfterRequestData(newsProfileId, needCheckDataError);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LoadingProgress.dismissLoadingProgress();
                            if (!needCheckDataError) {
                                return;
                            }
                            UIViewUtils.showToast(getActivity(), throwable.getLocalizedMessage());
                        }
                    });
            return;
        }

        orderEntityProfiles(cachedEntityProfiles);
        openProfileAfterRequestData(newsProfileId, needCheckDataError);
    }

    /**
     * Hands the whole list and the first profile whose version id equals the given one to
     * seeCuratedForYou; with no match, a toast is shown only when isShowToast is true.
     */
    private void openProfileAfterRequestData(String profileVersionId, boolean isShowToast) {
        for (int i = 0; i < profiles.size(); i++) {
            if (profiles.get(i).getProfileVersionId().equals(profileVersionId)) {
                profileViewOperation.seeCuratedForYou(profiles, profiles.get(i));
                return;
            }
        }

        if (!isShowToast) {
            return;
        }

        UIViewUtils.showToast(getActivity(), "No matched profile!");
    }

    /**
     * Builds a new list with default profiles moved to the front, stores it in the profiles field
     * and leaves the argument unchanged. For example, [A, B(default), C] becomes [B, A, C], and
     * with two defaults the later one ends up first.
     */
    private void orderEntityProfiles(ArrayList<EntityProfile> profiles) {
        ArrayList<EntityProfile> newOrderProfiles = new ArrayList<>();
        for (int i = 0; i < profiles.size(); i++) {
            EntityProfile eachProfile = profiles.get(i);
            if (eachProfile.isDefault()) {
                newOrderProfiles.add(0, eachProfile);
            } else {
                newOrderProfiles.add(eachProfile);
            }
        }
        this.profiles = newOrderProfiles;
    }
}

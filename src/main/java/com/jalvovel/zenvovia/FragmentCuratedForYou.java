/*
 * Shows a curated-for-you landing page in a web view. The page is either loaded from the network
 * with auth headers or unpacked from a stored zip package and served from a loopback HTTP server.
 * onCreate reads the ids that newInstance put in the arguments, and builds the path provider only
 * when an offline package root exists. onViewCreated binds the views, registers container
 * callbacks with the article wrapper, and then picks the online or offline load from service
 * availability. pageUrl and isOnlineLoad are shared with those callbacks, and any local server is
 * stopped when the view is destroyed.
 */
package com.jalvovel.zenvovia;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.lifecycle.LifecycleOwner;

import com.zenvovia.common.base.BaseFragment;
import com.zenvovia.common.base.BaseUserActivity;
import com.zenvovia.common.permission.PermissionUtils;
import com.zenvovia.common.util.DialogUtils;
import com.zenvovia.common.view.IAppView;
import com.zenvovia.common.view.IUserRelatedView;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.zenvovia.R;
import com.jalvovel.zenvovia.foundation.FileSystemHelper;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.auth.AuthHttpData;
import com.jalvovel.zenvovia.repository.auth.AuthManager;
import com.jalvovel.zenvovia.repository.microservice.sds.MicroServiceConfig;
import com.jalvovel.docshow.article.ArticleOnlineAddressProvider;
import com.jalvovel.docshow.article.ArticlePageType;
import com.jalvovel.docshow.article.ArticleWebViewScreenWrapper;
import com.jalvovel.docshow.localserver.SimpleWebServer;
import com.jalvovel.docshow.utils.ZipControl;
import com.jalvovel.docshow.webview.EntityStrategy;
import com.jalvovel.docshow.webview.ZipCustomerWebView;
import com.jalvovel.offline.curatedforyou.CuratedForYouOfflineManager;

import java.io.File;
import java.io.IOException;

public class FragmentCuratedForYou extends BaseFragment {
    public static final String TAG = "FragmentCuratedForYou";
    private ZipCustomerWebView webView;
    private ProgressBar loading;
    /**
     * Loopback address that the local server binds to and that page URLs are built from.
     */
    private final String host = "127.0.0.1";
    /**
     * Holds 8080 only until an offline load starts the server, after which it holds the port the
     * server reports it is listening on.
     */
    private int port = 8080;
    private String pageUrl;
    /**
     * Stays null when onCreate found no package root or had no arguments, so every offline step
     * checks it before use.
     */
    private CuratedForYouPathProvider pathProvider;
    private SimpleWebServer localWebServer;

    private boolean isOnlineLoad;
    private String landingPageId;
    private String profileVersionId;
    private String profileVersionName;

    public FragmentCuratedForYou() {
    }

    /**
     * Clears the unzip folder, extracts the zip into it, starts a local server over the web root
     * and points the web view at it. A server start failure is only logged, so the page then stays
     * blank.
     */
    private void UnZipContent(String zipFile) {
        // unzip content to unzipDir
        if (pathProvider == null) {
            DialogUtils.showTipDialog(getActivity(), getString(R.string.dialog_title_information),
                    getString(R.string.tips_open_page_error_data_lost), false, null, null);
            return;
        }

        String unzipDir = pathProvider.getUnzipDir();

        try {
            // Emptying the folder first keeps files from an earlier extraction from mixing with
            // the new ones.
            FileSystemHelper.deleteAllFilesInFolder(unzipDir, true);
            ZipControl.readByZipInputStream(zipFile, unzipDir);
        } catch (IOException e) {
            e.printStackTrace();
            // On a failed extraction, the zip, the partial folder and the source file are deleted
            // so the broken package is not reused. Execution still falls through to the web root
            // check below.
            FileSystemHelper.deleteFile(new File(zipFile));
            FileSystemHelper.deleteFile(new File(unzipDir));
            try {
                FileSystemHelper.deleteFile(pathProvider.getSrcFilePath());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        // start web server
        File webroot = pathProvider.getHtmlZipWebRoot();
        if (webroot == null) {
            DialogUtils.showTipDialog(getActivity(), getString(R.string.dialog_title_information),
                    getString(R.string.tips_open_page_error_data_lost), false, null, null);
            return;
        }
        // Port 0 is passed, and the real port is read back after start rather than assumed.
        localWebServer = new SimpleWebServer(host, 0, webroot, true);
        try {
            localWebServer.start();
            port = localWebServer.getListeningPort();
            SMLog.d(TAG, "port = " + port);

            // set user agent
            WebSettings settings = webView.getSettings();
            settings.setUserAgentString(localWebServer.getUserAgentString());
            pageUrl = this.getLocalRootURL();
            webView.loadUrl(pageUrl);
        } catch (IOException e) {
            SMLog.d(TAG, "startWebServer error = " + e);
        }
    }

    /**
     * Uses the current port field, so before a server has started it still points at 8080. It
     * requires a non-null pathProvider.
     */
    private String getLocalRootURL() {
        return "http://" + host + ":" + port + "/" + pathProvider.getWebIndexPath();
    }

    /**
     * Returns null when there is no user context. Otherwise it resolves the article service
     * address and asks the provider for the online page URL of this landing page, using the user's
     * credential.
     */
    private String getUrl() {
        UserContext userContext = getUserContext();
        if (userContext == null) {
            return null;
        }

        Context context = this.getContext();
        SaveSharedPreferences mSharedPreferences = new SaveSharedPreferences(context);

        ArticleOnlineAddressProvider provider = new ArticleOnlineAddressProvider(MicroServiceConfig.call().getServiceAddress("article"));

        return provider.getArticleV3OnlineUrl(landingPageId,userContext.getCredential());
    }

    /**
     * Does nothing in online mode, where no server is ever created.
     */
    private void stopLocalWebServer() {
        if (localWebServer != null) {
            localWebServer.stop();
        }
    }

    /**
     * Builds the callbacks the article wrapper uses to query and drive this fragment, then hands
     * the web view to the wrapper.
     */
    private void initWebViewFragment(final WebView webView) {
        ArticleWebViewScreenWrapper.ArticleWebScreenContainer container = new ArticleWebViewScreenWrapper.ArticleWebScreenContainer() {
            @Override
            public IAppView getContainerAppView() {
                return FragmentCuratedForYou.this;
            }

            @Override
            public IUserRelatedView getContainerUserView() {
                return (BaseUserActivity) getActivity();
            }

            @Override
            public LifecycleOwner getContainerViewLifeCycleOwner() {
                return FragmentCuratedForYou.this.getViewLifecycleOwner();
            }

            @Override
            public void onWebArticlePageReady(long cost) {
            }

            @Override
            public String getIndexUrl() {
                // Read at call time, so it reflects whichever load path last assigned pageUrl.
                return pageUrl;
            }

            @Override
            public boolean isOnLineOpen() {
                return isOnlineLoad;
            }

            @Override
            public void showWebViewLoading() {
                loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideWebViewLoading() {
                loading.setVisibility(View.GONE);
            }

            @Override
            public void refreshIndexUrlAndPage() {
                // Reloads the current page as is and does not recompute the URL.
                webView.reload();
            }

            @Override
            public String getWebRootURL() {
                return getLocalRootURL();
            }

            @Override
            public void notifyClickOnUrl() {

            }
        };

            ArticleWebViewScreenWrapper.newInstance(webView, ArticlePageType.CuratedForYou, container);
    }


    /**
     * pageUrl is assigned before loading so the container's getIndexUrl sees the online address.
     * The auth headers travel with the request.
     */
    private void loadOnlineUrl(AuthHttpData authData) {
        pageUrl = getUrl();
        webView.loadUrl(pageUrl, authData.getHeaders());

        //save hold to curated for you offline file list
        CuratedForYouOfflineManager.instance().offlineCuratedForYouPage(getUserContext(), landingPageId, null);

    }

    /**
     * The three ids go into the argument bundle under the same keys that onCreate reads back. The
     * title is set directly on the instance.
     */
    public static FragmentCuratedForYou newInstance(String landingPageId, String title,
                                                    String profileVersionId, String profileVersionName) {
        FragmentCuratedForYou fragmentCuratedForYou = new FragmentCuratedForYou();

        Bundle args = new Bundle();
        args.putString("intent_curated_for_you_landing_page_id", landingPageId);
        args.putString("intent_curated_for_you_profile_version_id", profileVersionId);
        args.putString("intent_curated_for_you_profile_version_name", profileVersionName);
        fragmentCuratedForYou.setArguments(args);
        fragmentCuratedForYou.setTitle(title);

        return fragmentCuratedForYou;
    }

    private void viewCuratedForYouOffline() {
        if (pathProvider == null) {
            DialogUtils.showTipDialog(getActivity(), getString(R.string.dialog_title_information),
                    getString(R.string.tips_open_page_error_data_lost), false, null, null);
            return;
        }

        // Extracts from the stored source package path and then serves the result locally.
        UnZipContent(pathProvider.getSrcFilePath());
    }

    private void viewCuratedForYouOnline() {
        // The user id comes from the current credential and is used to build the auth data.
        String userId = getUserContext().getCredential().getUniqueKey();

        try {
            // The spinner is shown before the auth data is built. The page load itself runs only
            // inside the storage-permission callback.
            loading.setVisibility(View.VISIBLE);
            AuthHttpData authData = AuthManager.getInstance().createAuthData(userId);
            PermissionUtils.actionWithStoragePerm(getActivity(), () -> loadOnlineUrl(authData));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, the ids and pathProvider stay null, so an offline load then shows the
        // data-lost dialog.
        if (bundle == null) {
            return;
        }

        landingPageId = bundle.getString("intent_curated_for_you_landing_page_id");
        profileVersionId = bundle.getString("intent_curated_for_you_profile_version_id");
        profileVersionName = bundle.getString("intent_curated_for_you_profile_version_name");

        // An empty root path means there is no stored package for this landing page, so no path
        // provider is built.
        String rootPath = CuratedForYouOfflineManager.instance().getPackageResourcePath(landingPageId);

        if (!TextUtils.isEmpty(rootPath)) {
            // Combines the profile version name, the landing page id and a JSON file extension
            // built from the document type.
            EntityStrategy entityStrategy = new EntityStrategy(profileVersionName, landingPageId, "." + DocumentType.ConvertDocumentTypeToString(DocumentType.JSON));
            pathProvider = new CuratedForYouPathProvider(this.getUserCredential(), rootPath, entityStrategy);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_curated_for_you, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops the server on a separate thread rather than on the thread running onDestroyView.
        new Thread(() -> {
            // Stop the server
            FragmentCuratedForYou.this.stopLocalWebServer();
        }).start();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.curated_for_you_viewer);

        loading = view.findViewById(R.id.curated_for_you_loading);
        Drawable dr = loading.getIndeterminateDrawable();
        // The spinner may have no indeterminate drawable, so it is tinted with the theme color
        // only when one exists.
        if (dr != null) {
            dr.setColorFilter(SMTheme.sharedInstance().getCustomColor(),
                    PorterDuff.Mode.SRC_IN);
        }

        // The callbacks are registered before either load starts.
        this.initWebViewFragment(webView);

        // Availability is checked once per view creation, and the result also answers the
        // container's isOnLineOpen.
        this.isOnlineLoad = SeismicServiceMonitor.isServiceAvailable();
        if (this.isOnlineLoad) {
            this.viewCuratedForYouOnline();
        } else {
            this.viewCuratedForYouOffline();
        }
    }
}

/*
 * Shows a micro app in a WebView. On view creation it checks the document's product type, then
 * asks MicroAppViewModel for cookies and a URL, stores the cookies in the shared CookieManager and
 * loads the decoded URL. Errors from the fetch, decoding or cookie step hide the spinner and show
 * a tip dialog whose callback finishes the host activity. When the toolbar argument is true,
 * landscape hides the toolbar and divider and enters full screen, and portrait shows them again.
 * initView must run before initData, since the error path uses the loading view it finds.
 */
package com.jalvovel.docshow.microapp;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.zenvovia.common.model.DocShowViewData;
import com.zenvovia.common.util.DialogUtils;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.docshow.BaseViewerFragment;
import com.jalvovel.docshow.R;

import system.ui.window.FullscreenHelper;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class MicroAppFragment extends BaseViewerFragment {

    public static final String MICRO_APP_FRAGMENT = "micro_app_fragment";

    private static final String MICRO_SHOW_TOOLBAR = "micro_show_toolbar";

    private static final int TRANS_Y_OFFSET = 84;

    private DocShowViewData mData;
    private String mPath;
    private MicroAppViewModel mViewModel;
    private WebView mWebView;
    private ProgressBar mLoadingView;
    private RelativeLayout mToolbar;
    private View mLine;

    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mLoadingView.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        // Portrait reports true to callBack and landscape false, matching the value sent from
        // onCreateView.
        callBack.isFullScreen(isPortrait);
        // The layout change is applied 200 ms later through the web view's message queue, on the
        // UI thread.
        mWebView.postDelayed(() -> applyOrientation(newConfig), 200);
    }

    private void loadUrlInWebView(String url) {
        mWebView.loadUrl(url);
    }

    private void onCloseClick(View view) {
        getActivity().finish();
    }

    private void fullscreen(boolean enable) {
        if (enable) {
            FullscreenHelper.enterFullscreen(getActivity().getWindow());
        } else {
            FullscreenHelper.exitFullscreen(getActivity().getWindow());
        }
        // With the toolbar argument false, initView already hid the toolbar and line and they stay
        // hidden here; only the window's full-screen mode changes.
        if (getArguments().getBoolean(MICRO_SHOW_TOOLBAR, true)) {
            mToolbar.setVisibility(enable ? View.GONE :
                    View.VISIBLE);
            mLine.setVisibility(!enable ? View.VISIBLE :
                    View.GONE);
        }
    }

    private void onOpenDeliverClick(View view) {
        deliveryListener.openDeliveryView(3, mPath);
    }

    private void handleError(Throwable throwable) {
        mLoadingView.setVisibility(View.GONE);
        // For products other than ZenvoVia a generic message is shown instead of the raw error
        // text.
        if (mData.getProductType() != SeismicProductType.ZenvoVia) {
            showErrorDialog(getString(R.string.format_not_support));
        } else {
            showErrorDialog(throwable.getMessage());
        }
    }

    private void handleObservable(MicroAppObservable observable) {
        if (observable.getError() != null) {
            handleError(observable.getError());
            return;
        }
        try {
            String url = observable.getUrl();
            // The URL is decoded first, so the cookies are keyed on the URL actually loaded.
            String decodedUrl = URLDecoder.decode(url, StandardCharsets.UTF_8.name());
            syncCookie(decodedUrl, observable.getCookies());
            // The load is queued on the web view's thread after the cookies above are already set.
            mWebView.post(() -> loadUrlInWebView(decodedUrl));
        } catch (Exception e) {
            e.printStackTrace();
            handleError(e);
        }
    }

    private void applyOrientation(Configuration newConfig) {
        fullscreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    private void initData() {
        // Only ZenvoVia is supported; other products get an error dialog and no fetch.
        if (mData.getProductType() != SeismicProductType.ZenvoVia) {
            mLoadingView.setVisibility(View.GONE);
            showErrorDialog(getString(R.string.format_not_support));
            return;
        }
        // Scoped to this fragment; register still starts a new fetch and returns a new LiveData on
        // each call.
        mViewModel = ViewModelProviders.of(this).get(MicroAppViewModel.class);
        mViewModel
                .register(mData.getDocumentId(), mData.getVersionId())
                .observe(this, this::handleObservable);
    }

    private void initView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        mLine = view.findViewById(R.id.line);
        if (getArguments().getBoolean(MICRO_SHOW_TOOLBAR, true)) {
            // toolbar and line must be found first, since fullscreen changes their visibility.
            fullscreen(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
            view.findViewById(R.id.close_iv).setOnClickListener(this::onCloseClick);
            ((TextView) view.findViewById(R.id.name_tv)).setText(mData.getName());
            view.findViewById(R.id.open_deliver_iv).setOnClickListener(this::onOpenDeliverClick);
        } else {
            mLine.setVisibility(View.GONE);
            mToolbar.setVisibility(View.GONE);
        }
        mLoadingView = view.findViewById(R.id.loading_view);
        mLoadingView.setVisibility(View.VISIBLE);
        mWebView = view.findViewById(R.id.micro_app_wv);
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);

        mWebView.setWebViewClient(mWebViewClient);

        // Cookies, including file-scheme ones and third-party ones for this web view, are accepted
        // before any page loads; the values themselves are set later in syncCookie.
        CookieSyncManager.createInstance(getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        CookieManager.setAcceptFileSchemeCookies(true);
        cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        cookieManager.flush();
    }

    private void onErrorDialogDismiss(DialogInterface dialog) {
        getActivity().finish();
    }

    /**
     * The arguments are read back in onCreate; showToolbar false keeps the toolbar and line hidden
     * in every orientation.
     */
    public static MicroAppFragment newInstance(DocShowViewData data,
                                               String mPath, boolean showToolbar) {
        MicroAppFragment fragment = new MicroAppFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("content_object", data);
        bundle.putString("content_file_path", mPath);
        bundle.putBoolean(MICRO_SHOW_TOOLBAR, showToolbar);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showErrorDialog(String msg) {
        // The passed callback finishes the host activity, so an error ends the viewer.
        DialogUtils.showTipDialog(getActivity(), getString(R.string.error_title_txt),
                msg, false, this::onErrorDialogDismiss,
                null);
    }

    private void syncCookie(String url, HashMap<String, String> cookies) {
        CookieManager cookieManager = CookieManager.getInstance();

        // Each entry becomes one cookie string on the decoded URL, so {sid=abc} sets "sid=abc;";
        // an empty map sets nothing but still flushes.
        for (String key : cookies.keySet()) {
            String value = cookies.get(key);
            cookieManager.setCookie(url, String.format("%s=%s;", key, value));
        }
        cookieManager.flush();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast must match what newInstance stored; mData is used by initView and initData,
        // which run later in onViewCreated.
        mData = (DocShowViewData) getArguments().getSerializable("content_object");
        mPath = getArguments().getString("content_file_path");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        callBack.isFullScreen(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        return inflater.inflate(R.layout.micro_app_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }
}

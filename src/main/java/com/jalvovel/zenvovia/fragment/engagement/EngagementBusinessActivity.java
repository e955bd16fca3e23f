/*
 * Shows one engagement detail page in a FragmentMobileH5Viewer, with the URL fragment built from
 * intent extras, under a sub-page title bar. onCreate reads the extras first because both the
 * toolbar and the viewer set-up depend on them, then attaches a keyboard height listener and an
 * offline layout. The page calls back through three commands: a content picker, a title update and
 * a component status report that can add the more button. Native code talks to the page by
 * evaluating JavaScript that dispatches window events. Back navigation walks the WebView history
 * before closing the activity.
 */
package com.jalvovel.zenvovia.fragment.engagement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.zenvovia.common.base.BaseUserActivity;
import com.zenvovia.common.keyboard.KeyBoardHeightProviderLifeCycle;
import com.zenvovia.common.view.OfflineLayout;
import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.common.widget.SubPageTitleBar;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.jalvovel.zenvovia.fragment.web.AuthObserver;
import com.jalvovel.zenvovia.fragment.web.jsinterface.ComponentStatus;
import com.jalvovel.zenvovia.fragment.web.jsinterface.OpenContentPicker;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.docshow.page.FragmentMobileH5Viewer;
import com.jalvovel.docshow.page.js.command.Command;
import com.jalvovel.docshow.page.js.command.NativeMethod;

public class EngagementBusinessActivity extends BaseUserActivity {

    private FragmentMobileH5Viewer mViewer;

    private SubPageTitleBar mToolbar;

    /**
     * mTitle, mPath, mItemId and mShowMoreButton are set only from the launching intent in
     * parserIntent.
     */
    private String mTitle;
    private String mPath;
    private String mItemId;
    private boolean mShowMoreButton;
    /**
     * Created once, on the viewer's first ON_RESUME, when there is a WebView to hand to it.
     */
    private AuthObserver mAuthObserver;

    private void onMoreIconClick(View view) {
        showActionsDialog();
    }

    private void setupMoreButton() {
        mToolbar.setRightIcon(R.mipmap.doc_more);
        mToolbar.setRightIconClickListener(this::onMoreIconClick);
    }

    private Command detailActionsMount() {
        return new ComponentStatus((component, status) -> onComponentStatus(component, status));
    }

    /**
     * When the page reports that its "detailActions" component mounted, the more button is added
     * even if the intent did not ask for it. post runs the change on the toolbar's UI thread.
     */
    private void onComponentStatus(String component, String status) {
        if ("detailActions".equals(component) && "mount".equals(status)) {
            mToolbar.post(() -> setupMoreButton());
        }
    }

    private void onBackClick(View view) {
        goBack();
    }

    private Command getBusinessTitle() {
        return new Command() {
            @Override
            public String getCommand() {
                return "onGetInteractionTitle";
            }

            private void setTitleText(String titleText) {
                mToolbar.setTitle(titleText);
            }

            // A non-empty intent title takes priority, so the page's title is used only when
            // mTitle is empty. {"title":"Q3 review"} sets "Q3 review", while a missing or empty
            // title leaves the toolbar unchanged.
            private void applyInteractionTitle(String params, String responseId) {
                if (TextUtils.isEmpty(mTitle)) {
                    JsonObject jsonObject = GSonUtils.toJsonObject(params);
                    String titleText = jsonObject.has("title") ? jsonObject.get("title").getAsString() : "";
                    if (!TextUtils.isEmpty(titleText)) {
                        mToolbar.post(() -> setTitleText(titleText));
                    }
                }
            }

            @Override
            public NativeMethod getMethod() {
                return (params, responseId) -> applyInteractionTitle(params, responseId);
            }
        };
    }

    /**
     * With a null viewer the press does nothing. Otherwise the WebView steps back through its
     * history until the current entry is the viewer's start page URL. Only then, or when there is
     * no history, does the activity finish.
     */
    private void goBack() {
        if (mViewer != null) {
            WebView webView = mViewer.getWebView();
            if (null != webView && webView.canGoBack() && !isStartUrl(webView)) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    private void onMoreButtonClick(View view) {
        showActionsDialog();
    }

    private void initToolbar() {
        mToolbar = findViewById(R.id.title_bar);
        mToolbar.setTitle(mTitle);
        mToolbar.setLeftIconClickListener(this::onBackClick);
        if (mShowMoreButton) {
            mToolbar.setRightIcon(R.mipmap.doc_more);
            mToolbar.setRightIconClickListener(this::onMoreButtonClick);
        }
    }

    private void initView() {
        setContentView(R.layout.activity_engagement_business);
        initToolbar();
        initViewerLayout();
    }

    private void initViewerLayout() {
        // With PagePath "deals" and ItemId "42" the URL fragment is "/engagementcenter/deals/42".
        String url = EngagementConstant.BASE_FRAGMENT + mPath + "/" + mItemId;
        mViewer = (FragmentMobileH5Viewer) getSupportFragmentManager().findFragmentById(R.id.h5_viewer_layout);
        boolean restored = mViewer != null;
        if (!restored) {
            mViewer = FragmentMobileH5Viewer.newInstance(EngagementConstant.PROJECT_NAME, "", url);
        }
        // The settings, handler and lifecycle observer go on both a restored and a new viewer. The
        // handler is a lambda, so the commands are built only when the viewer asks for them.
        mViewer.setPageCommandHandler(() -> getPageCommands());
        mViewer.setExtraAppOptions(EngagementConstant.createOptions(getUserContext()));
        mViewer.setExtraAppOptionElements(EngagementConstant.createEngagementOptions(getUserContext()));
        mViewer.getLifecycle().addObserver((LifecycleEventObserver) (lifecycleOwner, event) -> onViewerLifecycleEvent(lifecycleOwner, event));
        if (!restored) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.h5_viewer_layout, mViewer);
            transaction.commit();
        }
    }

    private boolean isStartUrl(WebView webView) {
        // Compares the current history entry with the viewer's page URL; goBack relies on this to
        // stop at the first page instead of leaving it.
        return webView.copyBackForwardList().getCurrentItem().getUrl().equals(mViewer.getPageUrl());
    }

    private Command[] getPageCommands() {
        return new Command[]{
                new OpenContentPicker(mViewer.getWebView(), this, getUserContext()),
                getBusinessTitle(),
                detailActionsMount()
        };
    }

    private void onViewerLifecycleEvent(LifecycleOwner owner, Lifecycle.Event event) {
        if (event.equals(Lifecycle.Event.ON_RESUME)) {
            if (mAuthObserver == null) {
                // The observer is bound to the activity's lifecycle, not the viewer's, and gets
                // the WebView that exists by the time the viewer resumes.
                mAuthObserver = new AuthObserver(getLifecycle(), getUserCredential(), mViewer.getWebView());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parserIntent();
        initView();
        // observeNetworkStatus must run after initView because it looks up views in the layout set
        // there.
        observerKeyboard();
        observeNetworkStatus();
    }

    private void observeNetworkStatus() {
        OfflineLayout networkObserverLayout = findViewById(R.id.offline_layout);
        networkObserverLayout.observeNetwork(this, findViewById(R.id.h5_viewer_layout));
    }

    private void observerKeyboard() {
        KeyBoardHeightProviderLifeCycle keyBoardHeightProvider = new KeyBoardHeightProviderLifeCycle(this);
        keyBoardHeightProvider.setHeightListener(heightPx -> dispatchKeyboardHeight(heightPx));
    }

    private void dispatchKeyboardHeight(final int height) {
        final WebView webView = mViewer.getWebView();
        if (webView != null) {
            // The pixel height is converted with ScreenUtil.px2dip first, so the page receives the
            // converted value as detail.height of its 'softKeyboard' event.
            String jsSyntax = "javascript:window.dispatchEvent(new CustomEvent('softKeyboard', {detail:{ height:" + ScreenUtil.px2dip(getActivity(), height) + "}}))";
            webView.evaluateJavascript(jsSyntax, result -> {
            });
        }
    }

    private void parserIntent() {
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("title");
        mPath = intent.getStringExtra("PagePath");
        mItemId = intent.getStringExtra("ItemId");
        mShowMoreButton = intent.getBooleanExtra("ShowMoreButton", false);
    }

    private void showActionsDialog() {
        // The actions dialog belongs to the page: native code only fires a 'detailActions' window
        // event and ignores the result. Nothing happens while the WebView is null.
        final WebView webView = mViewer.getWebView();
        if (null != webView) {
            webView.evaluateJavascript("javascript:window.dispatchEvent(new Event('detailActions'))", result -> {
            });
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }
}

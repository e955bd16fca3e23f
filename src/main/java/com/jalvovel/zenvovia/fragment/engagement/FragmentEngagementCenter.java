/*
 * Shows the engagement center tab as a web page in a child FragmentMobileH5Viewer below a
 * UnitedTitleBar, with an offline layout watching the network. onCreateView wires the title bar,
 * then initContent finds or creates the viewer and applies options, commands and a lifecycle
 * observer. The page reports its scroll position through "onLandingPageScroll". That position and
 * the current URL fragment decide whether the viewer's content counts as scrolled. The page can
 * also open engagement pages and trigger quick share.
 */
package com.jalvovel.zenvovia.fragment.engagement;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.zenvovia.common.base.BaseFragment;
import com.zenvovia.common.view.OfflineLayout;
import com.zenvovia.common.view.titlebar.UnitedTitleBar;
import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.fragment.engagement.command.OpenEngagementPage;
import com.jalvovel.zenvovia.fragment.web.AuthObserver;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.docshow.page.FragmentMobileH5Viewer;
import com.jalvovel.docshow.page.js.command.Command;
import com.jalvovel.docshow.page.js.command.NativeMethod;
import com.jalvovel.docshow.page.js.command.OnQuickShare;

public class FragmentEngagementCenter extends BaseFragment {

    private FragmentMobileH5Viewer mViewer;

    private UnitedTitleBar mTitleBar;

    private static final String TOP = "top";

    /**
     * Last top value reported by the page. It stays 0 until the first report and is reset to 0
     * when a report has no "top" key.
     */
    private int mLandingPageTop;

    private AuthObserver mAuthObserver;

    /**
     * Returns false only on the landing page with top 0; a top of 120, or any page outside the
     * landing page, returns true.
     */
    private boolean canChildScrollUp() {
        return mLandingPageTop > 0 || !isInLandingPage();
    }

    private void initContent() {
        // Cleared for each new view, so the next viewer ON_RESUME creates an AuthObserver for the
        // current WebView.
        mAuthObserver = null;
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.mobile_h5_viewer_container);
        // instanceof is also false for null, so a missing fragment leads to a new viewer.
        boolean restored = existing instanceof FragmentMobileH5Viewer;
        mViewer = restored ? (FragmentMobileH5Viewer) existing
                : FragmentMobileH5Viewer.newInstance(EngagementConstant.PROJECT_NAME, "", EngagementConstant.BASE_FRAGMENT);
        mViewer.setEnablePullRefreshAfterPageReady(true);
        mViewer.setCanChildScrollUp(() -> canChildScrollUp());
        // The handler is a lambda, so getPageCommands runs when the viewer requests commands,
        // after this method returns. Each request builds fresh Command instances.
        mViewer.setPageCommandHandler(() -> getPageCommands());
        mViewer.setExtraAppOptions(EngagementConstant.createOptions(getUserContext()));
        mViewer.setExtraAppOptionElements(EngagementConstant.createEngagementOptions(getUserContext()));
        mViewer.getLifecycle().addObserver((LifecycleEventObserver) (lifecycleOwner, event) -> onViewerLifecycleEvent(lifecycleOwner, event));
        if (!restored) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.mobile_h5_viewer_container, mViewer);
            transaction.commit();
        }
    }

    private void initToolbar(View view) {
        mTitleBar = view.findViewById(R.id.toolbar);
        mTitleBar.setScrollContentControlBtnClickListener(getScrollContentControlBtnClickListener());
        mTitleBar.refreshTitleBarElements(UnitedTitleBar.TitleBarType.EngagementCenter);
    }

    /**
     * Reads the URL fragment: "#/engagementcenter/" and "#/engagementcenter/?keyword=abc" count as
     * the landing page, "#/engagementcenter/deals/42" does not. With no WebView, no URL or no
     * fragment it returns false, so canChildScrollUp then returns true.
     */
    private boolean isInLandingPage() {
        if (mViewer.getWebView() != null && mViewer.getWebView().getUrl() != null) {
            String fragment = Uri.parse(mViewer.getWebView().getUrl()).getFragment();
            if (null == fragment) {
                return false;
            }
            return EngagementConstant.BASE_FRAGMENT.equals(fragment) || fragment.startsWith(EngagementConstant.BASE_FRAGMENT + "?keyword=");
        }
        return false;
    }

    private Command onLandingPageScroll() {
        return new Command() {
            @Override
            public String getCommand() {
                return "onLandingPageScroll";
            }

            private void updateLandingPageTop(String params, String responseId) {
                JsonObject jsonObject = GSonUtils.toJsonObject(params);
                mLandingPageTop = jsonObject.has(TOP) ? jsonObject.get(TOP).getAsInt() : 0;
            }

            @Override
            public NativeMethod getMethod() {
                return (params, responseId) -> updateLandingPageTop(params, responseId);
            }
        };
    }

    private Command onQuickShare() {
        return new OnQuickShare(getChildFragmentManager(), getUserContext(), getViewLifecycleOwner());
    }

    private Command openEngagementPage() {
        return new OpenEngagementPage(getActivity());
    }

    private Command[] getPageCommands() {
        return new Command[]{
                onLandingPageScroll(),
                openEngagementPage(),
                onQuickShare()
        };
    }

    private void onViewerLifecycleEvent(LifecycleOwner owner, Lifecycle.Event event) {
        if (event.equals(Lifecycle.Event.ON_RESUME)) {
            if (mAuthObserver == null) {
                mAuthObserver = new AuthObserver(getLifecycle(), getUserCredential(), mViewer.getWebView());
            }
            // Runs on every viewer resume, not only the first, setting the refresh indicator's
            // start and end offsets to 50 and 300.
            mViewer.getRefreshLayout().setProgressViewOffset(false, 50, 300);
        }
    }

    public static FragmentEngagementCenter newInstance() {
        return new FragmentEngagementCenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_engagement_center, container, false);
        initToolbar(view);
        initContent();
        observeNetworkStatus(view);
        return view;
    }

    private void observeNetworkStatus(View parent) {
        OfflineLayout networkObserverLayout = parent.findViewById(R.id.offline_layout);
        networkObserverLayout.observeNetwork(this, parent.findViewById(R.id.mobile_h5_viewer_container));
    }

    @Override
    public void setDefaultTitle() {
        // Guarded because mTitleBar is set only once onCreateView has run.
        if (mTitleBar != null) {
            mTitleBar.setTitleBarText(R.string.engagement_center);
        }
    }
}

package com.zenvovia.common.base;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.util.KeyBoardUtils;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.repository.auth.UserCredential;

/**
 * Base of the app's fragments: the user of the session, the page title and visibility that the
 * hosting pager sets, and the open/close listener of the scroll content the host hands on.
 */
public class BaseFragment extends Fragment {

    private String title;
    private boolean pageVisible;
    private ScrollContentControlBtnClickListener scrollContentControlBtnClickListener;

    /**
     * Disposes subscriptions when the fragment reaches ON_DESTROY.
     */
    protected <T> AutoDisposeConverter<T> bindLifecycle() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    public UserContext getUserContext() {
        return SeismicApp.instance().getUserContext();
    }

    public UserCredential getUserCredential() {
        UserContext userContext = getUserContext();
        return userContext == null ? null : userContext.getCredential();
    }

    /**
     * True when the fragment has no living activity any more, so late callbacks can skip UI work.
     */
    public boolean isPageFinished() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing() || activity.isDestroyed()
                || isRemoving() || isDetached() || !isAdded();
    }

    /**
     * @return true when the fragment handled the back press itself
     */
    public boolean onBackPressed() {
        return false;
    }

    public void networkChangeRefresh(boolean isServiceAvailable) {
    }

    public void setDefaultTitle() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isPageVisible() {
        return pageVisible;
    }

    public void setPageVisible(boolean visible) {
        this.pageVisible = visible;
    }

    public void hideSoftKeyboard() {
        Activity activity = getActivity();
        if (activity != null) {
            KeyBoardUtils.hideSoftKeyboard(activity);
        }
    }

    public ScrollContentControlBtnClickListener getScrollContentControlBtnClickListener() {
        return scrollContentControlBtnClickListener;
    }

    public void setScrollContentControlBtnClickListener(ScrollContentControlBtnClickListener listener) {
        this.scrollContentControlBtnClickListener = listener;
    }

    /** Opens or closes the scroll content of the host page. */
    public interface ScrollContentControlBtnClickListener {
        void onOpen();

        void onClose();
    }

    /** Hands an operation of a page on to the main page. */
    public interface OperationToMainCallBack {
    }
}

package com.zenvovia.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.util.KeyBoardUtils;
import com.zenvovia.common.view.IAppView;
import com.zenvovia.common.view.loading.LoadingProgress;
import com.jalvovel.zenvovia.widget.dialog.CommonDialog;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.repository.auth.UserCredential;

/**
 * Base of the app's fragments: the user of the session, the page title and visibility that the
 * hosting pager sets, and the open/close listener of the scroll content the host hands on.
 */
public class BaseFragment extends Fragment implements IAppView {

    private String title;
    private boolean pageVisible;
    private ScrollContentControlBtnClickListener scrollContentControlBtnClickListener;
    /**
     * A field of the fragment object, so firstOnActivityCreated runs once even when the view is
     * created again.
     */
    private boolean activityCreated;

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
        // Null when the app has no user context.
        return userContext == null ? null : userContext.getCredential();
    }

    /**
     * Throws a NullPointerException when no user is logged in.
     */
    protected String getUserId() {
        return getUserCredential().getUserId();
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
     * Same order as the activities: data first, then views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseAndInitData(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, so findViewById in initView finds the page's views.
        initView(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!activityCreated) {
            activityCreated = true;
            firstOnActivityCreated();
        }
    }

    /** Hook that runs before initView, for reading arguments or saved-state data. */
    protected boolean parseAndInitData(Bundle savedInstanceState) {
        return true;
    }

    /** Hook for subclasses, called once the fragment's view exists. */
    protected boolean initView(Bundle savedInstanceState) {
        return true;
    }

    /** Hook that runs only the first time the hosting activity is created. */
    protected void firstOnActivityCreated() {
    }

    /** Hook for the host to reload the page. */
    public void refreshFragment() {
    }

    /** Hook for the host when the page comes to the front again. */
    public void backToFront() {
    }

    public <T extends View> T findViewById(int id) {
        View view = getView();
        // Null before the view is created or after it is destroyed, instead of throwing.
        return view == null ? null : view.<T>findViewById(id);
    }

    /**
     * Key events the host activity hands on; true when the fragment consumed the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void showLoading(String tag, String loadingMessage, boolean needCancel, String cancelToastMessage) {
        // The cancel toast text is passed on only when cancelling is asked for and the text is not
        // empty.
        if (needCancel && !TextUtils.isEmpty(cancelToastMessage)) {
            LoadingProgress.onCancelToast(cancelToastMessage, 0);
        }
        LoadingProgress.showLoadingProgress(getActivity(), loadingMessage);
    }

    @Override
    public void hideLoading(String tag) {
        LoadingProgress.dismissLoadingProgress();
    }

    @Override
    public void showTipsDialog(String title, String reason) {
        CommonDialog.showErrorDialogWithIOSStyle(getActivity(), title, reason);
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
        // Skipped when detached, since there is no activity to hide the keyboard from.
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

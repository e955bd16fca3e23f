/*
 * Full-screen picker dialog that wraps the subclass's view in a ContentPickerSwipeLayout, so that
 * a left-edge swipe released as a close cancels the dialog. The constructor applies the status bar
 * style, stores userContext and params, and builds the content with initView. It then sets the
 * window flags and layout and subscribes to the shared confirm LiveData, dismissing when it
 * receives true.
 */
package com.jalvovel.zenvovia.contentpicker.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.contentpicker.select.SelectMap;

import com.gyf.immersionbar.ImmersionBar;

public abstract class ContentPickerBaseDialog<T> extends AppCompatDialog {
    protected View contentView;
    protected UserContext userContext;
    protected T params;

    public ContentPickerBaseDialog(FragmentActivity context, UserContext userContext, T params) {
        super(context, R.style.TransBottomSheetDialogStyle);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        ImmersionBar immersionBar = ImmersionBar.with(context, this);
        immersionBar.statusBarDarkFont(statusBarDarkFont());
        immersionBar.init();
        this.userContext = userContext;
        this.params = params;
        // initView runs inside the base constructor, before any subclass field initializers, but
        // userContext and params are already set, so it may read them.
        this.contentView = initView(context, userContext);
        ContentPickerSwipeLayout swipeLayout =
                (ContentPickerSwipeLayout) View.inflate(context, R.layout.content_picker_swipe_dialg, null);
        // The listener receives true when the release settles the content past the right edge.
        // cancel() is used so that cancel listeners fire before the dialog is dismissed.
        swipeLayout.addSwipeListener(this::cancelOnSwipe);
        swipeLayout.addView(contentView);
        setContentView(swipeLayout);
        configWindows();
        observeConfirm(context);
    }

    private void cancelOnSwipe(boolean swiped) {
        if (swiped)
            cancel();
    }

    protected abstract View initView(FragmentActivity activity, UserContext userContext);

    private void configWindows() {
        Window window = getWindow();
        if (window != null) {
            // These flags let the window paint its own status bar background. MATCH_PARENT makes
            // the dialog cover the screen, so the swipe can slide the content across the full
            // width.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setWindowAnimations(R.style.ContentPickerAnimation);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private void dismissOnConfirm(Boolean confirm) {
        if (confirm) {
            dismiss();
        }
    }

    protected boolean statusBarDarkFont() {
        return false;
    }

    protected void observeConfirm(LifecycleOwner context) {
        // Any LifecycleOwner can be passed; the constructor passes the activity.
        SelectMap.call().getConfirm().observe(context, this::dismissOnConfirm);
    }
}

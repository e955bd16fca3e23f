/*
 * Base class for picker bottom sheets. Each constructor first stores the activity, lifecycle
 * owner, user context and argument map. init() then applies the status bar style, installs the
 * subclass's createView() as the content, and subscribes to the shared SelectMap confirm LiveData
 * so that a true value dismisses the sheet. It then configures the BottomSheetBehavior.
 * createView() runs inside the base constructor, before the subclass's field initializers and
 * before behavior is assigned, so it must rely only on the fields stored here.
 */
package com.jalvovel.zenvovia.contentpicker.view;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.contentpicker.select.SelectMap;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;

import com.gyf.immersionbar.ImmersionBar;

import java.util.Map;
import java.util.Objects;

public abstract class ContentPickerBaseBottomSheet extends BottomSheetDialog {
    protected FragmentActivity context;
    protected LifecycleOwner owner;
    protected UserContext userContext;
    protected Map<String, ?> args;
    protected BottomSheetBehavior<View> behavior;

    public ContentPickerBaseBottomSheet(FragmentActivity context,
                                        UserContext userContext,
                                        Map<String, ?> args) {
        super(context, R.style.ContentPickerSheetDialogStyle);
        // The activity serves as both the context and the lifecycle owner.
        initArgs(context, context, userContext, args);
        init();
    }

    public ContentPickerBaseBottomSheet(Fragment context,
                                        UserContext userContext,
                                        Map<String, ?> args) {
        // requireNonNull throws if the fragment is not attached yet. The fragment becomes the
        // lifecycle owner, while the context field takes its activity.
        super(Objects.requireNonNull(context.getContext()), R.style.ContentPickerSheetDialogStyle);
        initArgs(context.getActivity(), context, userContext, args);
        init();
    }

    private void dismissOnConfirm(Boolean confirm) {
        // Unboxing means a null value posted to confirm would throw here. Only true dismisses the
        // sheet; false is ignored.
        if (confirm) {
            dismiss();
        }
    }

    private void init() {
        ImmersionBar immersionBar = ImmersionBar.with(context, this);
        immersionBar.statusBarDarkFont(statusBarDarkFont());
        immersionBar.init();
        View contentView = createView();
        setContentView(contentView);
        observeConfirm();
        // The content's parent is the dialog's sheet container, which exists only after
        // setContentView, so this step must follow it.
        behavior = BottomSheetBehavior.from((View) contentView.getParent());
        config();
    }

    protected abstract View createView();

    protected boolean statusBarDarkFont() {
        return false;
    }

    private void initArgs(FragmentActivity context,
                          LifecycleOwner owner,
                          UserContext userContext,
                          Map<String, ?> args) {
        this.context = context;
        this.owner = owner;
        this.userContext = userContext;
        this.args = args;
    }

    /**
     * Skipping the collapsed state sends a downward drag straight to hidden. Turning fitToContents
     * off makes the expanded top follow expandedOffset(), converted from dp to pixels.
     */
    protected void config() {
        behavior.setSkipCollapsed(true);
        behavior.setFitToContents(false);
        behavior.setExpandedOffset(ScreenUtil.dpToPx(expandedOffset()));
    }

    protected Object getArg(String key) {
        return args.get(key);
    }

    /**
     * The offset is in dp; 0 places the expanded sheet's top at the top of its parent.
     */
    protected int expandedOffset() {
        return 0;
    }

    @Override
    public void show() {
        super.show();
        // The state is set after super.show() so the sheet opens fully expanded.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    protected void observeConfirm() {
        // The activity, not the owner field, is passed as the lifecycle owner, so this
        // subscription follows the activity's lifecycle.
        SelectMap.call().getConfirm().observe(context, this::dismissOnConfirm);
    }
}

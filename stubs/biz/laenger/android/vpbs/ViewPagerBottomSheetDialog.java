// Stand-in for biz.laenger.android.vpbs.ViewPagerBottomSheetDialog (ViewPagerBottomSheet library),
// which no registry serves: material's BottomSheetDialog builds the sheet; this puts a
// ViewPagerBottomSheetBehavior on it, carrying over the settings and the cancel-when-hidden rule.
package biz.laenger.android.vpbs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ViewPagerBottomSheetDialog extends BottomSheetDialog {
    private ViewPagerBottomSheetBehavior<FrameLayout> behavior;

    public ViewPagerBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public ViewPagerBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        installBehavior();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        installBehavior();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        installBehavior();
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        if (behavior != null) {
            behavior.setHideable(cancelable);
        }
    }

    private void installBehavior() {
        FrameLayout sheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet == null || behavior != null) {
            return;
        }
        // Only the hideable, skip-collapsed and peek-height settings are copied from material's
        // behavior. Any other setting made on it beforehand is lost once the new behavior replaces
        // it, and getBehavior() still returns the replaced one.
        BottomSheetBehavior<FrameLayout> original = getBehavior();
        behavior = new ViewPagerBottomSheetBehavior<>();
        behavior.setHideable(original.isHideable());
        behavior.setSkipCollapsed(original.getSkipCollapsed());
        behavior.setPeekHeight(original.getPeekHeight());
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    cancel();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        ((CoordinatorLayout.LayoutParams) sheet.getLayoutParams()).setBehavior(behavior);
    }
}

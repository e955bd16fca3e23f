package com.jalvovel.zenvovia.ui;

import android.os.Bundle;
import android.view.View;

import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.widget.dialog.CustomDialogFragment;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Base dialog fragment that applies the transparent FragmentDialogTransparent style in onCreate
 * and, once the view exists, sets up an ImmersionBar with dark status bar font. Subclasses
 * override isImmersionBarEnabled to skip that setup or syncImmersionBar to change it.
 */
public class BaseDialogFragment extends CustomDialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FragmentDialogTransparent);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the view hierarchy exists before the bar is
        // configured.
        if (isImmersionBarEnabled()) {
            syncImmersionBar();
        }
    }

    protected void syncImmersionBar() {
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarDarkFont(true);
        bar.init();
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }
}

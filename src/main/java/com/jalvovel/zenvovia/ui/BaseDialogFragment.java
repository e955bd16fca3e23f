package com.jalvovel.zenvovia.ui;

import android.os.Bundle;
import android.view.View;

import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.widget.dialog.CustomDialogFragment;

import f.h.a.i_2;

/**
 * Dialog base with a transparent style that also syncs the immersion bar once its view exists.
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
        // Subclasses return false from isImmersionBarEnabled to skip the bar sync.
        if (isImmersionBarEnabled()) {
            syncImmersionBar();
        }
    }

    protected void syncImmersionBar() {
        i_2 bar = i_2.e0(this);
        bar.X(true);
        bar.B();
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }
}

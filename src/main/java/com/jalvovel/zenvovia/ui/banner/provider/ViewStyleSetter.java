/*
 * Rounds a view's corners to radius pixels by setting an outline provider and clipping to it. The
 * outline is built from the view's current size each time it is asked for, and invalidateOutline
 * makes it rebuild at once.
 */
package com.jalvovel.zenvovia.ui.banner.provider;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Gives a view a rounded outline and clips it to that outline.
 */
public class ViewStyleSetter {
    private final View view;

    public ViewStyleSetter(View view) {
        this.view = view;
    }

    public void setRoundRect(final int radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
        view.invalidateOutline();
    }
}

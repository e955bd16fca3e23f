/*
 * A header bar that inflates a view-type toggle, a sort icon and a hide-all overlay. It hands
 * every interface call to a ContentListHeaderBarMenuView that owns the two icons and their clicks.
 * It adds only the overlay, its own visibility and a record of the listener. Both constructors
 * take attributes, so it is meant to be inflated from XML.
 */
package com.zenvovia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenvovia.common.R;

public class ContentListHeaderBar extends FrameLayout implements IContentListHeaderBarMenuView {

    private ContentListHeaderBarMenuView menuView;
    /**
     * The last listener set, kept so that deleteHeaderBarMenuListener can check it by identity.
     */
    private HeaderBarMenuListener menuListener;
    private View view_hide_all_overlay;

    public ContentListHeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContentListHeaderBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.contentlist_headerbar_layout, this, true);
        ImageView iv_tile_view = (ImageView) findViewById(R.id.iv_tile_view);
        ImageView ivSort = (ImageView) findViewById(R.id.iv_sort);
        view_hide_all_overlay = findViewById(R.id.view_hide_all_overlay);
        // All click handling and view-type state live in the menu view; this bar only forwards to
        // it.
        menuView = new ContentListHeaderBarMenuView(iv_tile_view, ivSort);
    }

    @Override
    public void setContentListShowType(ContentListViewType viewType) {
        menuView.setContentListShowType(viewType);
    }

    @Override
    public void setSortEnabled(boolean enabled) {
        menuView.setSortEnabled(enabled);
    }

    @Override
    public ContentListViewType getViewType() {
        return menuView.getViewType();
    }

    @Override
    public void hideAll(boolean hide) {
        // The overlay becomes visible while everything is hidden. When shown again it turns
        // INVISIBLE, which keeps its layout space.
        view_hide_all_overlay.setVisibility(hide ? VISIBLE : INVISIBLE);
        menuView.hideAll(hide);
    }

    @Override
    public void hideLayout(boolean isTop) {
        // true collapses the whole bar (GONE) and also hides the icons. false shows the bar, and
        // the menu view restores the icons according to viewType and sortEnabled.
        if (isTop) {
            setVisibility(View.GONE);
            menuView.hideLayout(isTop);
        } else {
            setVisibility(View.VISIBLE);
            menuView.hideLayout(isTop);
        }
    }

    @Override
    public void setHeaderBarMenuListener(HeaderBarMenuListener headerBarMenuListener) {
        menuView.setHeaderBarMenuListener(headerBarMenuListener);
        menuListener = headerBarMenuListener;
    }

    @Override
    public boolean deleteHeaderBarMenuListener(HeaderBarMenuListener headerBarMenuListener) {
        // The listener is removed only if it is the same instance that was last set. Otherwise
        // this returns false and leaves the menu view untouched.
        if (headerBarMenuListener == menuListener) {
            menuListener = null;
            return menuView.deleteHeaderBarMenuListener(headerBarMenuListener);
        }
        return false;
    }
}

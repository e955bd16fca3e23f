/*
 * Keeps a header's view type, sort flag and hide flags apart from any particular view. It passes
 * the view's toggle and sort events on to the listeners the caller registers. Through replaceView
 * it can move to another header view and replay the stored state onto it. Setters first update the
 * current view, if there is one, and then record the value for later replays.
 */
package com.zenvovia.common.view;

import android.view.View;

import com.jalvovel.zenvovia.foundation.Runnable1;

public class ContentListHeaderMenuController {
    private boolean hideAllView;
    private boolean hideLayout;
    private ContentListViewType viewType;
    private boolean sortEnabled;
    private View.OnClickListener sortClickListener;
    private View.OnLongClickListener sortLongClickListener;
    private Runnable1<ContentListViewType> viewTypeChangeListener;
    private IContentListHeaderBarMenuView menuView;
    /**
     * One fixed instance, so replaceView can detach it from the old view by identity.
     */
    private HeaderBarMenuListener menuListener = new HeaderBarMenuListener() {
        @Override
        public void onListShowTypeChanged(ContentListViewType contentListViewType) {
            if (viewTypeChangeListener != null)
                viewTypeChangeListener.run(contentListViewType);
        }

        @Override
        public void onSortClick(View v) {
            if (sortClickListener != null) {
                sortClickListener.onClick(v);
            }
        }

        @Override
        public boolean onSortLongClick(View v) {
            if (sortLongClickListener != null) {
                return sortLongClickListener.onLongClick(v);
            }
            return false;
        }
    };

    /**
     * headerBarMenuView must be non-null, since it is used without a check. The defaults are
     * stored but not pushed to it; only the listener is attached.
     */
    public ContentListHeaderMenuController(IContentListHeaderBarMenuView headerBarMenuView) {
        viewType = ContentListViewType.list;
        sortEnabled = true;
        hideAllView = false;
        hideLayout = false;
        menuView = headerBarMenuView;
        menuView.setHeaderBarMenuListener(menuListener);
    }

    /**
     * Runs with the new type each time the view's toggle icon is clicked.
     */
    public void setListShowTypeChangeListener(Runnable1<ContentListViewType> listener) {
        viewTypeChangeListener = listener;
    }

    public void setSortClickListener(View.OnClickListener listener) {
        sortClickListener = listener;
    }

    public void setSortLongClickListener(View.OnLongClickListener listener) {
        sortLongClickListener = listener;
    }

    public void setSortEnabled(boolean enabled) {
        if (menuView != null)
            menuView.setSortEnabled(enabled);
        sortEnabled = enabled;
    }

    public void setContentListShowType(ContentListViewType contentListViewType) {
        if (menuView != null)
            menuView.setContentListShowType(contentListViewType);
        viewType = contentListViewType;
    }

    public void hideAll(boolean hideAll) {
        if (menuView != null)
            menuView.hideAll(hideAll);
        hideAllView = hideAll;
    }

    /**
     * The stored flag is replayed by replaceView.
     */
    public void hideLayout(boolean hideLayout) {
        if (menuView != null) {
            if (hideLayout) {
                menuView.hideLayout(hideLayout);
            } else {
                menuView.hideLayout(hideLayout);
                // Showing the layout shows the icons again, so the stored hide-all is applied again.
                menuView.hideAll(hideAllView);
            }
        }
        this.hideLayout = hideLayout;
    }

    /**
     * Returns the stored type, which only setContentListShowType and the constructor change.
     * Toggle clicks reach the listener but do not update it.
     */
    public ContentListViewType getViewType() {
        return viewType;
    }

    /**
     * A null view just detaches the old one, and the state is kept. Otherwise the stored state is
     * replayed in this order: sort, hide-all, layout, then type. For example, with hideAllView
     * true, hideLayout(false) calls hideAll(true) again, and a stored listOnly then hides the
     * toggle last.
     */
    public void replaceView(IContentListHeaderBarMenuView view) {
        if (menuView != null) {
            menuView.deleteHeaderBarMenuListener(menuListener);
        }
        menuView = view;
        if (menuView != null) {
            menuView.setHeaderBarMenuListener(menuListener);
            menuView.setSortEnabled(sortEnabled);
            menuView.hideAll(hideAllView);
            hideLayout(hideLayout);
            menuView.setContentListShowType(viewType);
        }
    }

}

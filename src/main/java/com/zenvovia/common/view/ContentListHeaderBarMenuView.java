/*
 * Holds the view type and sort flag for a header's two icons and wires their clicks. The toggle
 * icon flips between list and Tile, shows the icon of the mode it would switch to, and reports the
 * new type to the listener. The sort icon forwards its clicks and long clicks. The show paths of
 * hideAll and hideLayout restore visibility from the stored type and flag.
 */
package com.zenvovia.common.view;

import android.view.View;
import android.widget.ImageView;

import com.zenvovia.common.R;

public class ContentListHeaderBarMenuView implements IContentListHeaderBarMenuView {

    private ImageView iv_tile_view;
    private ImageView ivSort;
    /**
     * Starts as list. listOnly hides the toggle icon, and the show paths keep it hidden.
     */
    private ContentListViewType viewType;
    /**
     * Consulted when icons are shown again, so a disabled sort icon stays hidden.
     */
    private boolean sortEnabled = true;

    private HeaderBarMenuListener menuListener;

    public ContentListHeaderBarMenuView(ImageView iv_tile_view, ImageView ivSort) {
        this.iv_tile_view = iv_tile_view;
        this.ivSort = ivSort;
        viewType = ContentListViewType.list;
        iv_tile_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only list switches to Tile; any other type switches to list. The new type is
                // stored before the listener is told.
                if (viewType == ContentListViewType.list) {
                    iv_tile_view.setImageResource(R.mipmap.list_showtype_list);
                    viewType = ContentListViewType.Tile;
                } else {
                    iv_tile_view.setImageResource(R.mipmap.list_showtype_tile);
                    viewType = ContentListViewType.list;
                }

                if (menuListener != null)
                    menuListener.onListShowTypeChanged(viewType);
            }
        });

        ivSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuListener != null)
                    menuListener.onSortClick(v);
            }
        });

        ivSort.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long click is consumed only when a listener exists and returns true.
                return menuListener != null && menuListener.onSortLongClick(v);
            }
        });
    }

    @Override
    public void setContentListShowType(ContentListViewType viewType) {
        this.viewType = viewType;
        // Only listOnly changes visibility; list and Tile change just the image, showing the
        // opposite mode.
        if (viewType == ContentListViewType.listOnly) {
            iv_tile_view.setVisibility(View.INVISIBLE);
        } else if (viewType == ContentListViewType.list) {
            iv_tile_view.setImageResource(R.mipmap.list_showtype_tile);
        } else {
            iv_tile_view.setImageResource(R.mipmap.list_showtype_list);
        }
    }

    @Override
    public void setSortEnabled(boolean enabled) {
        sortEnabled = enabled;
        // GONE also removes the icon's layout space, unlike the INVISIBLE used by the hide paths.
        ivSort.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public ContentListViewType getViewType() {
        return viewType;
    }

    @Override
    public void hideAll(boolean hide) {
        // Hiding uses INVISIBLE so the header keeps its layout. Showing respects listOnly and
        // sortEnabled.
        if (hide) {
            iv_tile_view.setVisibility(View.INVISIBLE);
            ivSort.setVisibility(View.INVISIBLE);
        } else {
            if (viewType != ContentListViewType.listOnly)
                iv_tile_view.setVisibility(View.VISIBLE);
            if (sortEnabled)
                ivSort.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLayout(boolean isSort) {
        // Behaves exactly like hideAll for both values.
        if (isSort) {
            iv_tile_view.setVisibility(View.INVISIBLE);
            ivSort.setVisibility(View.INVISIBLE);
        } else {
            if (viewType != ContentListViewType.listOnly)
                iv_tile_view.setVisibility(View.VISIBLE);
            if (sortEnabled)
                ivSort.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setHeaderBarMenuListener(HeaderBarMenuListener headerBarMenuListener) {
        menuListener = headerBarMenuListener;
    }

    @Override
    public boolean deleteHeaderBarMenuListener(HeaderBarMenuListener headerBarMenuListener) {
        // Clears only when the same instance is passed; this returns false otherwise.
        if (menuListener == headerBarMenuListener) {
            menuListener = null;
            return true;
        }
        return false;
    }
}

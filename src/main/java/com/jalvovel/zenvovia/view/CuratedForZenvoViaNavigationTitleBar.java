package com.jalvovel.zenvovia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovia.common.view.ContentListHeaderBarMenuView;
import com.zenvovia.common.view.titlebar.UnitedTitleBar;
import com.jalvovel.zenvovia.IHeaderBarMenuViewContainer;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.widget.tab.layout.CustomerTabLayout;

/**
 * The library title bar of the curated-for-you navigation: the united title bar plus the profile
 * name with an explore button, the tile view and sort menu and the strip of curated tabs.
 */
public class CuratedForZenvoViaNavigationTitleBar extends UnitedTitleBar implements IHeaderBarMenuViewContainer {
    private TextView profileName;
    private CustomerTabLayout curatedTab;
    private ContentListHeaderBarMenuView headerBarMenuView;
    private Runnable controlClickListener;

    public CuratedForZenvoViaNavigationTitleBar(Context context) {
        super(context);
        init(context);
    }

    public CuratedForZenvoViaNavigationTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflated into this bar, so the ids looked up below must exist in that layout.
        LayoutInflater.from(context).inflate(R.layout.curated_for_navigation_title_bar, this, true);
        profileName = findViewById(R.id.curated_profile_name);
        curatedTab = findViewById(R.id.curated_tab);
        headerBarMenuView = new ContentListHeaderBarMenuView((ImageView) findViewById(R.id.curated_tile_view),
                (ImageView) findViewById(R.id.curated_sort));
        // The listener is read at click time, so it can be set after init. A click does nothing
        // while the listener is null.
        findViewById(R.id.curated_control).setOnClickListener(v -> {
            if (controlClickListener != null) {
                controlClickListener.run();
            }
        });
    }

    /**
     * The curated tab strip, showing as many tabs at once as tabs of the given width fill the bar.
     */
    public CustomerTabLayout getCuratedTab(int tabWidth) {
        // Based on the screen width, not the bar's width. A 1080 px screen with 270 px tabs shows
        // 4 tabs. At least one tab is always shown, and a width of 0 or less counts as 1.
        curatedTab.setCustomerTabDisplayNum(Math.max(1, getResources().getDisplayMetrics().widthPixels / Math.max(1, tabWidth)));
        return curatedTab;
    }

    public void setProfileNameForTitleBar(String name) {
        profileName.setText(name);
    }

    public void setControlClickListener(Runnable controlClickListener) {
        this.controlClickListener = controlClickListener;
    }

    @Override
    public ContentListHeaderBarMenuView getHeaderBarMenuView() {
        return headerBarMenuView;
    }
}

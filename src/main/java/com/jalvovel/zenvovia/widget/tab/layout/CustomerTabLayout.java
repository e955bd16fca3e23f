/*
 * setupWithViewPager registers a page listener, builds one tab per adapter page and selects the
 * pager's current page. A tab click goes through selectTab, which refreshes both tabs' views,
 * moves the indicator and calls the listener that sets the pager's item. Pager drags call
 * setScrollPosition, which interpolates the indicator edges between two tabs and scrolls the row
 * to centre the indicator. The strip draws those edges after its children. The tabs list, the
 * strip's children and each Tab's position must stay in the same order, because the indicator
 * finds a tab's view by its position in the strip.
 */
package com.jalvovel.zenvovia.widget.tab.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * A row of tabs over a ViewPager with an indicator under the selected tab. Its first child is the
 * strip that holds one view per tab. With a display count set, each tab is that share of the
 * width; otherwise fixed mode shares the width among all tabs and scrollable mode lets each tab
 * take its own width.
 */
public class CustomerTabLayout extends HorizontalScrollView {
    /**
     * tabMode only matters while no display count is set; updateTabWidths reads it.
     */
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;
    /**
     * GRAVITY_CENTER centres the strip's children horizontally; any other value lines them up at
     * the start.
     */
    public static final int GRAVITY_FILL = 0;
    public static final int GRAVITY_CENTER = 1;

    /**
     * A tab's index here equals its position and its child index in the strip, since tabs are only
     * appended or cleared together with the strip's views.
     */
    private final ArrayList<Tab> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    /**
     * Fixed at 2dp when the layout is built.
     */
    private final int indicatorHeight;
    private final LinearLayout strip;
    /**
     * Null when nothing is selected, so getSelectedTabPosition reports -1.
     */
    private Tab selectedTab;
    private OnTabSelectedListener onTabSelectedListener;
    private ViewPager viewPager;
    private TabLayoutOnPageChangeListener pageChangeListener;
    /**
     * Zero or negative means no display count.
     */
    private int displayNum;
    private int tabMode = MODE_FIXED;
    private int tabGravity = GRAVITY_FILL;
    private int indicatorColor = Color.BLACK;
    /**
     * Indicator edges in strip coordinates; the indicator is drawn only while right is greater
     * than left, so resetting both to 0 hides it.
     */
    private float indicatorLeft;
    private float indicatorRight;

    public CustomerTabLayout(Context context) {
        this(context, null);
    }

    public CustomerTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the strip to at least the visible width, so weighted tabs in
        // fixed mode can share that width.
        setFillViewport(true);
        indicatorHeight = dp(2);
        indicatorPaint.setColor(indicatorColor);
        // The strip draws the indicator over its children after they are drawn. It also re-places
        // the indicator after each layout, because tab edges are only known once layout has run.
        strip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                if (indicatorRight > indicatorLeft) {
                    canvas.drawRect(indicatorLeft, getHeight() - indicatorHeight, indicatorRight, getHeight(), indicatorPaint);
                }
            }

            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                super.onLayout(changed, l, t, r, b);
                // Offset 0 snaps the indicator onto the selected tab after a relayout. With no
                // selection, position -1 finds no child and setScrollPosition returns at once.
                setScrollPosition(getSelectedTabPosition(), 0f);
            }
        };
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private int dp(float value) {
        // Converts dp to pixels, truncating; at a density of 2, dp(12) gives 24 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Fills the tabs from the pager's pages and keeps tabs and pages in step. */
    public void setupWithViewPager(@Nullable final ViewPager pager) {
        if (viewPager != null && pageChangeListener != null) {
            // Detaches the listener from the previous pager so that pager no longer moves this
            // layout.
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        // The old tabs go even when the new pager is null, leaving an empty row.
        removeAllTabs();
        if (pager == null) {
            return;
        }
        pageChangeListener = new TabLayoutOnPageChangeListener(this);
        pager.addOnPageChangeListener(pageChangeListener);
        // This replaces any listener set earlier. Selecting a tab sets the pager's item; the
        // pager's onPageSelected then finds the tab already selected and stops there.
        setOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) {
            return;
        }
        // One tab per page, in adapter order, labelled with the page title.
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(adapter.getPageTitle(i));
        }
        if (!tabs.isEmpty()) {
            // The current item is clamped to the last tab; for example, item 5 with 3 tabs selects
            // tab 2.
            selectTab(tabs.get(Math.min(pager.getCurrentItem(), tabs.size() - 1)));
        }
    }

    private void addTab(CharSequence text) {
        // The position is the current size, so positions run 0 to n-1 in step with the strip's
        // children.
        Tab tab = new Tab(this, tabs.size());
        tabs.add(tab);
        strip.addView(tab.view);
        tab.setText(text);
        // Width rules are applied to every tab as soon as it is added.
        updateTabWidths();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        onTabSelectedListener = listener;
    }

    @Nullable
    public Tab getTabAt(int index) {
        // An out-of-range index gives null rather than throwing.
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getSelectedTabPosition() {
        return selectedTab != null ? selectedTab.position : -1;
    }

    public void removeAllTabs() {
        // Clearing does not call onTabUnselected for the tab that was selected.
        tabs.clear();
        strip.removeAllViews();
        selectedTab = null;
        indicatorLeft = indicatorRight = 0;
    }

    /** The number of tabs shown across the width at once. */
    public void setCustomerTabDisplayNum(int num) {
        displayNum = num;
        updateTabWidths();
        // The layout is requested so onMeasure recomputes the per-tab width from the new count.
        requestLayout();
    }

    public void setSelectedTabIndicatorColor(int color) {
        indicatorColor = color;
        // The selected tab's text uses the indicator colour, so every tab view is refreshed.
        indicatorPaint.setColor(color);
        for (Tab tab : tabs) {
            tab.updateView();
        }
        strip.invalidate();
    }

    public void setTabMode(int mode) {
        tabMode = mode;
        updateTabWidths();
    }

    public int getTabMode() {
        return tabMode;
    }

    public void setTabGravity(int gravity) {
        tabGravity = gravity;
        updateTabWidths();
    }

    public int getTabGravity() {
        return tabGravity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each tab gets the inner width divided by the count; for example, 1080 px with no padding
        // and a count of 4 gives 270 px each, and integer division drops any remainder.
        // UNSPECIFIED width is skipped because its size carries no limit. The width is written and
        // a layout requested only when it differs, so measuring again does not request layout each
        // time.
        if (displayNum > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = (MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()) / displayNum;
            for (Tab tab : tabs) {
                if (tab.view.getLayoutParams().width != width) {
                    tab.view.getLayoutParams().width = width;
                    tab.view.requestLayout();
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void updateTabWidths() {
        // The width is shared only without a display count and in fixed mode: width 0 with weight
        // 1 splits the strip evenly. Otherwise each tab wraps its content with at least 72dp; with
        // a display count, onMeasure later sets an exact width.
        boolean share = displayNum <= 0 && tabMode == MODE_FIXED;
        strip.setGravity(tabGravity == GRAVITY_CENTER ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        for (Tab tab : tabs) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.view.getLayoutParams();
            lp.width = share ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.weight = share ? 1 : 0;
            tab.view.setMinimumWidth(share ? 0 : dp(72));
            tab.view.setLayoutParams(lp);
        }
    }

    /**
     * Picking the same tab again only reports a reselect and leaves the indicator alone.
     * selectedTab is set before either tab's view is refreshed, because updateView reads
     * isSelected. A null tab clears the selection and reports only the previous tab as unselected.
     */
    void selectTab(Tab tab) {
        Tab previous = selectedTab;
        if (previous == tab) {
            if (previous != null && onTabSelectedListener != null) {
                onTabSelectedListener.onTabReselected(tab);
            }
            return;
        }
        selectedTab = tab;
        if (previous != null) {
            previous.updateView();
            if (onTabSelectedListener != null) {
                onTabSelectedListener.onTabUnselected(previous);
            }
        }
        if (tab != null) {
            tab.updateView();
            setScrollPosition(tab.position, 0f);
            if (onTabSelectedListener != null) {
                onTabSelectedListener.onTabSelected(tab);
            }
        }
    }

    /** Places the indicator between tab position and the next one, offset being the share moved. */
    void setScrollPosition(int position, float offset) {
        // Positions outside the strip find no view, and the indicator stays where it was.
        View current = strip.getChildAt(position);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = strip.getChildAt(position + 1);
        if (next != null && offset > 0f) {
            // Edges move toward the next tab by the offset. For example, current 0–200, next
            // 200–300 and offset 0.5 give left 100 and right 250.
            left += offset * (next.getLeft() - left);
            right += offset * (next.getRight() - right);
        }
        indicatorLeft = left;
        indicatorRight = right;
        strip.invalidate();
        // Scrolls so the indicator's centre sits in the middle of the visible width;
        // HorizontalScrollView clamps targets outside its range, such as negative ones for the
        // first tabs.
        smoothScrollTo((int) ((left + right) / 2 - getWidth() / 2f), 0);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /** One tab: a text label, or a custom view in its place. */
    public static final class Tab {
        private final CustomerTabLayout parent;
        /**
         * The strip child for this tab; it is a clickable frame holding the label and any custom
         * view.
         */
        private final FrameLayout view;
        private final TextView textView;
        private final int position;
        private View customView;
        /**
         * Kept apart from the TextView so getText still returns it while a custom view hides the
         * label.
         */
        private CharSequence text;

        Tab(final CustomerTabLayout parent, int position) {
            this.parent = parent;
            this.position = position;
            Context context = parent.getContext();
            view = new FrameLayout(context);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setPadding(parent.dp(12), 0, parent.dp(12), 0);
            view.setClickable(true);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks go through selectTab, so clicking the selected tab reports a
                    // reselect.
                    select();
                }
            });
            textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER);
            view.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // A new tab is never the selected one yet, so it starts with the grey text.
            updateView();
        }

        @NonNull
        public Tab setText(@Nullable CharSequence text) {
            this.text = text;
            textView.setText(text);
            return this;
        }

        @NonNull
        public Tab setText(int resId) {
            return setText(parent.getResources().getText(resId));
        }

        @Nullable
        public CharSequence getText() {
            return text;
        }

        @NonNull
        public Tab setCustomView(@Nullable View view) {
            // Only one custom view is kept; the old one is removed before the new one is added.
            if (customView != null) {
                this.view.removeView(customView);
            }
            customView = view;
            // The label is hidden while a custom view is present and shown again when null is
            // passed.
            textView.setVisibility(view == null ? View.VISIBLE : View.GONE);
            if (view != null) {
                this.view.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            updateView();
            return this;
        }

        @Nullable
        public View getCustomView() {
            return customView;
        }

        public int getPosition() {
            return position;
        }

        public boolean isSelected() {
            return parent.selectedTab == this;
        }

        public void select() {
            parent.selectTab(this);
        }

        private void updateView() {
            boolean selected = isSelected();
            // setSelected on the frame also reaches its children, so a custom view can style
            // itself by selected state.
            view.setSelected(selected);
            textView.setTextColor(selected ? parent.indicatorColor : 0xFF8A8A8A);
        }
    }

    /** Moves the indicator and the selection of a tab layout as its pager scrolls. */
    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private final CustomerTabLayout tabLayout;

        public TabLayoutOnPageChangeListener(CustomerTabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The pager's drag fraction moves the indicator between the two tabs.
            tabLayout.setScrollPosition(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            Tab tab = tabLayout.getTabAt(position);
            // The check stops a selection that started from a tab click from running selectTab a
            // second time.
            if (tab != null && !tab.isSelected()) {
                tab.select();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}

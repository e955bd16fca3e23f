/*
 * Puts a ViewPager and an indicator view, drawn by a RoundRectDrawer, over one shared
 * IndicatorOptions. Setters only store values. create copies the items, applies the side padding,
 * installs a new adapter and posts the timer, so margin, reveal width and style take effect only
 * there. The page listener keeps the indicator in step with the pages. The timer runs on a
 * main-thread handler; it is reposted on attach and removed on detach.
 */
package com.jalvovel.zenvovia.ui.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalvovel.zenvovia.ui.banner.holder.HolderCreator;
import com.jalvovel.zenvovia.ui.banner.holder.ViewHolder;
import com.jalvovel.zenvovia.ui.banner.indicator.IndicatorOptions;
import com.jalvovel.zenvovia.ui.banner.indicator.drawer.RoundRectDrawer;
import com.jalvovel.zenvovia.ui.banner.utils.BannerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pages, one per item, each made by the holder creator's ViewHolder, with an indicator
 * of rounded sliders at the bottom. Configured by chained setters, then filled by create. It can
 * loop (an extra page at each end) and turn pages by itself every interval. With a page style
 * other than 0 the neighbour pages show revealWidth pixels at the sides, pageMargin apart.
 */
public class BannerViewPager<T, VH extends ViewHolder<T>> extends FrameLayout {
    private final ViewPager viewPager;
    private final IndicatorOptions indicatorOptions = new IndicatorOptions();
    private final View indicatorView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> data = new ArrayList<>();
    private HolderCreator<VH> holderCreator;
    /**
     * Read on every tick, so turning it off stops the timer at its next run.
     */
    private boolean autoPlay = true;
    private boolean canLoop = true;
    /**
     * Milliseconds between automatic page turns; 3000 is three seconds.
     */
    private int interval = 3000;
    private int pageMargin;
    private int revealWidth;
    private int pageStyle;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            // The task reposts itself only while auto-play is on, an adapter exists and there are
            // at least two items; once it stops, only create or attach posts it again.
            if (autoPlay && adapter != null && data.size() > 1) {
                // Moves one adapter page forward and wraps to page 0 after the last.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
                handler.postDelayed(this, interval);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        // Sliders are 8dp wide, 3dp high and 4dp apart; the indicator view is 3dp high to match.
        indicatorOptions.setSliderSize(8 * density, 3 * density, 4 * density);
        final RoundRectDrawer drawer = new RoundRectDrawer(indicatorOptions);
        indicatorView = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                canvas.translate((getWidth() - drawer.getMeasuredWidth()) / 2, 0);
                drawer.draw(canvas);
            }
        };
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (3 * density), Gravity.BOTTOM);
        indicatorParams.bottomMargin = (int) (10 * density);
        addView(indicatorView, indicatorParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (!data.isEmpty()) {
                    // Maps the adapter position to an item index, so the indicator follows items
                    // rather than adapter pages.
                    int real = BannerUtils.getRealPosition(isLooping(), position, data.size());
                    // On the last item the offset is set to zero, so a sliding checked slider
                    // stops there instead of moving past the last slot.
                    indicatorOptions.setCurrentPosition(real, real == data.size() - 1 ? 0 : positionOffset);
                    indicatorView.invalidate();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // On a looping banner the copies at the ends are swapped for the pages they copy.
                PagerAdapter adapter = viewPager.getAdapter();
                if (state == ViewPager.SCROLL_STATE_IDLE && isLooping() && adapter != null) {
                    int current = viewPager.getCurrentItem();
                    // Example with 3 items: there are 5 pages; idle on page 0 jumps to page 3,
                    // idle on page 4 jumps to page 1, both without animation.
                    if (current == 0) {
                        viewPager.setCurrentItem(data.size(), false);
                    } else if (current == adapter.getCount() - 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    private boolean isLooping() {
        // A single item never loops, so it gets no end copies.
        return canLoop && data.size() > 1;
    }

    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T, VH> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSlideMode(int slideMode) {
        indicatorOptions.setSlideMode(slideMode);
        return this;
    }

    public BannerViewPager<T, VH> setHolderCreator(HolderCreator<VH> holderCreator) {
        this.holderCreator = holderCreator;
        return this;
    }

    public BannerViewPager<T, VH> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderColor(int normalColor, int checkedColor) {
        indicatorOptions.setSliderColor(normalColor, checkedColor);
        return this;
    }

    public BannerViewPager<T, VH> setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        return this;
    }

    public BannerViewPager<T, VH> setRevealWidth(int revealWidth) {
        this.revealWidth = revealWidth;
        return this;
    }

    public BannerViewPager<T, VH> setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
        return this;
    }

    /** Shows the items, from the first. */
    public void create(List<T> items) {
        // Cancels a pending tick first, so repeated create calls don't stack timers.
        handler.removeCallbacks(playTask);
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        // Example: revealWidth 40 and pageMargin 10 with a non-zero style give 50px of padding on
        // each side.
        int side = pageStyle != 0 ? revealWidth + pageMargin : 0;
        viewPager.setPageMargin(pageMargin);
        // Without padding and child clipping, the neighbour pages can draw into the side padding.
        viewPager.setClipToPadding(side == 0);
        viewPager.setPadding(side, 0, side, 0);
        setClipChildren(side == 0);
        viewPager.setOffscreenPageLimit(2);
        // A new adapter makes the pager build every page again from the new items.
        viewPager.setAdapter(new BannerAdapter());
        // A looping banner starts on page 1, because page 0 is the leading copy.
        viewPager.setCurrentItem(isLooping() ? 1 : 0, false);
        indicatorOptions.setPageSize(data.size());
        indicatorOptions.setCurrentPosition(0, 0);
        indicatorView.invalidate();
        if (autoPlay) {
            handler.postDelayed(playTask, interval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removes the task before posting, so attaching after create doesn't run two timers.
        handler.removeCallbacks(playTask);
        if (autoPlay) {
            handler.postDelayed(playTask, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Two extra pages when looping, one copy at each end.
            return isLooping() ? data.size() + 2 : data.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int real = BannerUtils.getRealPosition(isLooping(), position, data.size());
            // A new holder is made for every page, so holderCreator must be set before create
            // whenever there are items.
            VH holder = holderCreator.createViewHolder();
            // Inflated against the container for its layout params but not attached, because
            // instantiateItem must add the view itself.
            View view = LayoutInflater.from(container.getContext()).inflate(holder.getLayoutId(), container, false);
            holder.onBind(view, data.get(real), real, data.size());
            container.addView(view);
            // The view itself is the page key: isViewFromObject matches it by identity and
            // destroyItem removes it.
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}

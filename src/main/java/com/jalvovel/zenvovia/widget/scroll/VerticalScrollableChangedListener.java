package com.jalvovel.zenvovia.widget.scroll;

/**
 * Told whether the observed page's content can scroll vertically; tag names the page.
 */
public interface VerticalScrollableChangedListener {
    /**
     * Reported for the page named by tag whenever its observable's checkScroll runs.
     */
    void canScrollChanged(boolean canScroll, String tag);
}

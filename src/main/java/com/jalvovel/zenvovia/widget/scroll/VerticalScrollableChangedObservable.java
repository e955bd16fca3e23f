package com.jalvovel.zenvovia.widget.scroll;

/**
 * A page whose content may or may not scroll vertically. checkScroll reports the current state to
 * the listener set last; null detaches it.
 */
public interface VerticalScrollableChangedObservable {
    /**
     * A page has one listener at a time; setting a new one replaces the old one.
     */
    void setContentCanScrollListener(VerticalScrollableChangedListener listener);

    void checkScroll();
}

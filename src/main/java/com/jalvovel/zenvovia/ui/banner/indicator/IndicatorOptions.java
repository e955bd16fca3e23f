/*
 * Holds the state that a banner and its indicator drawer share. Colours and slider sizes are set
 * once, the page count on create, and the current position and slide progress on every scroll. The
 * class only stores values; it draws nothing and checks nothing.
 */
package com.jalvovel.zenvovia.ui.banner.indicator;

/**
 * What a banner indicator draws: one slider per page, the current page's in the checked colour.
 * With a slide mode other than 0 the checked slider moves with the page scroll.
 */
public class IndicatorOptions {
    /**
     * ARGB defaults used until setSliderColor.
     */
    private int normalColor = 0x88FFFFFF;
    private int checkedColor = 0xFFFFFFFF;
    /**
     * The slider sizes stay 0 until setSliderSize.
     */
    private float sliderWidth;
    private float sliderHeight;
    private float sliderGap;
    private int slideMode;
    private int pageSize;
    private int currentPosition;
    /**
     * Fraction of one slider step by which the checked slider is shifted toward the next slot.
     * setCurrentPosition sets it together with the position, so both come from the same scroll
     * event.
     */
    private float slideProgress;

    public int getNormalColor() {
        return normalColor;
    }

    public int getCheckedColor() {
        return checkedColor;
    }

    public void setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
    }

    public float getSliderWidth() {
        return sliderWidth;
    }

    public float getSliderHeight() {
        return sliderHeight;
    }

    public float getSliderGap() {
        return sliderGap;
    }

    public void setSliderSize(float width, float height, float gap) {
        sliderWidth = width;
        sliderHeight = height;
        sliderGap = gap;
    }

    public int getSlideMode() {
        return slideMode;
    }

    public void setSlideMode(int slideMode) {
        this.slideMode = slideMode;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public float getSlideProgress() {
        return slideProgress;
    }

    public void setCurrentPosition(int currentPosition, float slideProgress) {
        this.currentPosition = currentPosition;
        this.slideProgress = slideProgress;
    }
}

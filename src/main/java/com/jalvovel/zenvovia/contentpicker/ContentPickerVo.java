/*
 * Holds one fixed entry for a content-picker list: a label, an icon resource id, a children flag,
 * an optional ContentSource and a Runnable to run when its content should be shown.
 */
package com.jalvovel.zenvovia.contentpicker;

import com.jalvovel.zenvovia.contentpicker.content.ContentSource;

public class ContentPickerVo {

    private String name;
    private int iconResId;
    private boolean hasChildren;
    private ContentSource<?> source;
    private Runnable showContent;

    public ContentPickerVo(String name, int iconResId, boolean hasChildren, ContentSource<?> source, Runnable showContent) {
        this.name = name;
        this.iconResId = iconResId;
        this.hasChildren = hasChildren;
        this.source = source;
        this.showContent = showContent;
    }

    /**
     * This constructor leaves source null, so callers of getSource must handle null.
     */
    public ContentPickerVo(String name, int iconResId, boolean hasChildren, Runnable showContent) {
        this(name, iconResId, hasChildren, null, showContent);
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getName() {
        return name;
    }

    public Runnable getShowContent() {
        return showContent;
    }

    public ContentSource<?> getSource() {
        return source;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }
}

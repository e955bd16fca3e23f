/*
 * Immutable per-item selection state that pairs a content version id with its selected flag;
 * SelectMap posts one on each put or remove.
 */
package com.jalvovel.zenvovia.contentpicker.select;

public class SelectInfo {
    private final String contentVersionId;
    private final boolean selected;

    public SelectInfo(String contentVersionId, boolean selected) {
        this.contentVersionId = contentVersionId;
        this.selected = selected;
    }

    public String getContentVersionId() {
        return contentVersionId;
    }

    public boolean isSelected() {
        return selected;
    }
}

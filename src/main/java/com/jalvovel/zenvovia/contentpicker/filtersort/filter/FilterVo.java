/*
 * One filter row: either a group header, or a property with its count, its group name and its
 * index within the group, which FilterAdapter.recoverFilter uses to reinsert it.
 */
package com.jalvovel.zenvovia.contentpicker.filtersort.filter;

public class FilterVo {
    private String group;
    private String property;
    private int groupPosition;
    private boolean isGroup;
    private int count;
    private boolean selected;

    public FilterVo(String group, boolean isGroup, String property, int count, int groupPosition) {
        this.group = group;
        this.isGroup = isGroup;
        this.property = property;
        this.count = count;
        this.groupPosition = groupPosition;
        this.selected = false;
    }

    public String getGroup() {
        return group;
    }

    public String getProperty() {
        return property;
    }

    public int getCount() {
        return count;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    /**
     * Returns this so it can be used inside stream map steps, as in FilterLayout.applyFilter.
     */
    public FilterVo setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }
}

/*
 * Display setting for one widget: the widget's name as a string, an int order and a visibility
 * flag, held in lists by LandingPageSearch.
 */
package com.jalvovel.zenvovia.repository.landingpage.entity;

/**
 * Widget display settings item entity
 */
public class WidgetDisplaySettingsItem {

    /**
     * Order is only stored; nothing here sorts by it, so a caller must sort the list itself.
     */
    private int Order;
    private boolean Visible;
    private String Widget;

    public int getOrder() {
        return Order;
    }

    public String getWidget() {
        return Widget;
    }

    public boolean isVisible() {
        return Visible;
    }

    public void setOrder(int order) {
        Order = order;
    }

    public void setVisible(boolean visible) {
        Visible = visible;
    }

    public void setWidget(String widget) {
        Widget = widget;
    }
}

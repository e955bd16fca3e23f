/*
 * Enumerates tracked user clicks, each pairing a category with an action label, such as CLICK_WS
 * with "Navigation" and "Click Workspace"; the two accessors return those strings.
 */
package com.zenvovia.common.logtrack;

public enum UserAction {
    CLICK_LOGIN_NEXT("Login", "Click Login Next"),
    CLICK_WS("Navigation", "Click Workspace"),
    CLICK_DC("Navigation", "Click ZenvoVia"),
    CLICK_NC("Navigation", "Click NewsCenter"),
    CLICK_HOME("Navigation", "Click LandingPage"),

    CLICK_COLLECTIONS("Navigation", "Click Collections"),
    CLICK_EC("Navigation", "Click EngagementCenter"),
    CLICK_SETTING("Navigation", "Click Setting"),
    CLICK_ACTIVITY("Navigation", "Click Activity"),
    CLICK_DOC_CART("Navigation", "Click DocumentCart");

    /**
     * Both strings are fixed per constant when the enum is constructed.
     */
    private final String category;
    private final String action;

    UserAction(String category, String action) {
        this.category = category;
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public String getCategory() {
        return category;
    }
}

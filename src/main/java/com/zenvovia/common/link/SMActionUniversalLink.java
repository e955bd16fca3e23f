/*
 * Parses a link whose path is exactly "/link2/mobile/v1", ignoring case, and whose "action" query
 * parameter names a known action. The base constructor checks the host and tenant first. The path
 * and parameter checks follow, and each failure throws. tryConvertToUniversalLink turns any of
 * these failures into null.
 */
package com.zenvovia.common.link;

import android.net.Uri;

public class SMActionUniversalLink extends SMUniversalLink {
    public enum ActionName {
        Launch("launch");
        private final String name;
        ActionName(String name) {
            this.name = name;
        }
        /**
         * Matches each constant's name ignoring case, so "LAUNCH" gives Launch. It returns null
         * when nothing matches, including for a null argument.
         */
        public static ActionName fromString(String actionName) {
            for(ActionName a: ActionName.values()) {
                if (a.name.equalsIgnoreCase(actionName)) {
                    return a;
                }
            }
            return  null;
        }
        @Override
        public String toString() {
            return name;
        }
    }

    private static final String ActionUniversalLinkPathPrefix = "/link2/mobile/v1";
    private static final String QueryItemName_Action = "action";

    private ActionName actionName;

    private SMActionUniversalLink(Uri uri) {
        super(uri);

        // The whole path must equal the prefix, so "/link2/mobile/v1/extra" is rejected. A null
        // path throws NullPointerException here.
        if (uri.getPath().compareToIgnoreCase(ActionUniversalLinkPathPrefix) != 0) {
            throw new IllegalArgumentException("not action universal link for wrong path.");
        }

        String action = uri.getQueryParameter(QueryItemName_Action);
        if (action == null) {
            throw new IllegalArgumentException("Action acme link without action param.");
        }

        ActionName n = ActionName.fromString(action);
        if (n == null) {
            throw  new IllegalArgumentException("Unknown action in action universal link!");
        }
        actionName = n;
    }

    public static SMActionUniversalLink tryConvertToUniversalLink(Uri uri) {
        SMLinkLogger.get().info(null,"SMActionUniversalLink->tryConvertToUniversalLink",
                "uri = " + (uri == null ? "Null" : uri.toString()));

        if (uri == null) {
            return null;
        }

        // Catches every exception from both constructors, including the base host check, so
        // callers only ever see a link or null.
        try {
            return new SMActionUniversalLink(uri);
        } catch (Exception e) {
        }

        return null;
    }
}

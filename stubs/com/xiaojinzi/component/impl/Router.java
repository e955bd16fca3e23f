// Stand-in for the XiaoJinZi Component router's com.xiaojinzi.component.impl.Router (the library is
// not served; its generated route tables are absent, so the app registers its routes itself with
// register(hostAndPath, activityClass)).
package com.xiaojinzi.component.impl;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Opens pages by "host/path" routes; the route table is filled by the app at start. */
public class Router {

    private static final Map<String, Class<? extends Activity>> routeMap = new HashMap<>();

    private Router() {
    }

    public static Navigator with(Context context) {
        return new Navigator(context);
    }

    /** Makes hostAndPath (for example "app/ProfileCard") open the given Activity. */
    public static synchronized void register(String hostAndPath, Class<? extends Activity> target) {
        routeMap.put(hostAndPath, target);
    }

    static synchronized Class<? extends Activity> target(String hostAndPath) {
        return routeMap.get(hostAndPath);
    }
}

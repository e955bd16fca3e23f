// Stand-in for the XiaoJinZi Component router's com.xiaojinzi.component.Component (the library is
// not served). Only the members the app calls.
package com.xiaojinzi.component;

/** Entry point of the router: holds the configuration that Router and Navigator read. */
public class Component {

    private static boolean isDebug;
    private static Config config;

    private Component() {
    }

    public static void init(boolean isDebug, Config config) {
        if (config == null) {
            throw new NullPointerException("the config parameter can't be null");
        }
        Component.isDebug = isDebug;
        Component.config = config;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static Config getConfig() {
        if (config == null) {
            throw new IllegalStateException("Component.init was not called");
        }
        return config;
    }
}

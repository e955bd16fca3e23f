// Stand-in for the XiaoJinZi Component router's com.xiaojinzi.component.support.Action (the library
// is not served).
package com.xiaojinzi.component.support;

/** A step run by the router around a route. */
public interface Action {
    void run();
}

// Stand-in for the XiaoJinZi Component router's com.xiaojinzi.component.impl.RouterResult (the
// library is not served).
package com.xiaojinzi.component.impl;

/** A route that reached its target. */
public class RouterResult {

    private final RouterRequest originalRequest;

    RouterResult(RouterRequest originalRequest) {
        this.originalRequest = originalRequest;
    }

    public RouterRequest getOriginalRequest() {
        return originalRequest;
    }
}

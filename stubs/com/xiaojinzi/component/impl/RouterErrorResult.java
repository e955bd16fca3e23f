// Stand-in for the XiaoJinZi Component router's com.xiaojinzi.component.impl.RouterErrorResult (the
// library is not served).
package com.xiaojinzi.component.impl;

/** A route that failed, with the reason. */
public class RouterErrorResult {

    private final RouterRequest originalRequest;
    private final Throwable error;

    RouterErrorResult(RouterRequest originalRequest, Throwable error) {
        this.originalRequest = originalRequest;
        this.error = error;
    }

    public RouterRequest getOriginalRequest() {
        return originalRequest;
    }

    public Throwable getError() {
        return error;
    }
}

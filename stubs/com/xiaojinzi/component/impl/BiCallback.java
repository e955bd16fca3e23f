// Stand-in for the XiaoJinZi Component router's com.xiaojinzi.component.impl.BiCallback (the
// library is not served).
package com.xiaojinzi.component.impl;

/** Result of a route that returns a value (the Intent an Activity sets as its result). */
public interface BiCallback<T> {

    void onSuccess(RouterResult result, T t);

    void onCancel(RouterRequest originalRequest);

    void onError(RouterErrorResult errorResult);

    /** Ignores what its subclass does not override. */
    class BiCallbackAdapter<T> implements BiCallback<T> {

        @Override
        public void onSuccess(RouterResult result, T t) {
        }

        @Override
        public void onCancel(RouterRequest originalRequest) {
        }

        @Override
        public void onError(RouterErrorResult errorResult) {
        }
    }
}

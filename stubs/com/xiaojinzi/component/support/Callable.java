// Stand-in for the XiaoJinZi Component router's com.xiaojinzi.component.support.Callable (the
// library is not served).
package com.xiaojinzi.component.support;

/** Supplies a service instance to ServiceManager. */
public interface Callable<T> {
    T get();
}

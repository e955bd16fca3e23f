// Stand-in for the XiaoJinZi Component router's com.xiaojinzi.component.impl.service.ServiceManager
// (the library is not served; its generated service tables are absent, so the app registers its
// services itself).
package com.xiaojinzi.component.impl.service;

import com.xiaojinzi.component.support.Callable;

import java.util.HashMap;
import java.util.Map;

/**
 * Service registry: an interface class maps to the callable that makes its implementation. The
 * first get() makes the instance and later calls return the same one.
 */
public class ServiceManager {

    private static final Map<Class<?>, Callable<?>> serviceMap = new HashMap<>();
    private static final Map<Class<?>, Object> instanceMap = new HashMap<>();

    private ServiceManager() {
    }

    public static synchronized <T> void register(Class<T> tClass, Callable<? extends T> callable) {
        serviceMap.put(tClass, callable);
        instanceMap.remove(tClass);
    }

    /** Returns null when nothing is registered for the class. */
    public static synchronized <T> T get(Class<T> tClass) {
        Object instance = instanceMap.get(tClass);
        if (instance == null) {
            Callable<?> callable = serviceMap.get(tClass);
            if (callable == null) {
                return null;
            }
            instance = callable.get();
            if (instance != null) {
                instanceMap.put(tClass, instance);
            }
        }
        return tClass.cast(instance);
    }
}
